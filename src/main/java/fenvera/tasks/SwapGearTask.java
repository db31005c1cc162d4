package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.game.Gear;

@TaskDesc(name = "Swapping Gear", priority = Integer.MAX_VALUE)
public class SwapGearTask extends Task {
	private final Client client;
	private final SquireFenveRa zone;
	private final SquireFenveRaConfig config;
	private final SpecGearProvider gearProvider;

	private static boolean isZero(int i) {return i == 0;}

	@Inject
	public SwapGearTask(
		final SquireFenveRa zone,
		final SquireFenveRaConfig config,
		final Client client,
		final SpecGearProvider gearProvider
	) {
		this.zone = zone;
		this.config = config;
		this.client = client;
		this.gearProvider = gearProvider;
	}
	private static int[] constants;
	static {
		initConstants();
	}

	private static void initConstants() {
		constants = new int[1];
		constants[0] = (0x9B ^ 0x80) & ~(0x44 ^ 0x5F);
	}

	private static boolean isNonZero(int i) {return i != 0;}

	public boolean run() {
		if(isZero(client.isInInstancedRegion() ? 1:0)) {
			return constants[0] != 0;
		} else {
			return isNonZero(zone.isActive() ? 1:0) ? Gear.swapTo(gearProvider.getSpecGearIds()):Gear.swapTo(zone.getEquipmentIds());
		}
	}
}
