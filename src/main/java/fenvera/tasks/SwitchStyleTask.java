package fenvera.tasks;

import com.openosrs.client.util.WeaponStyle;

import gg.normetro.api.combat.CombatOption;
import gg.normetro.api.combat.CombatOptions;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;

@TaskDesc(name = "Switching style", priority = Integer.MAX_VALUE)
public class SwitchStyleTask extends Task {
	private final SquireFenveRa zone;
	private final SquireFenveRaConfig config;
	private static boolean isNotSame(Object o1, Object o2) {return o1 != o2;}
	private static int[] constants;
	private final Client client;
	@Inject
	public SwitchStyleTask(final SquireFenveRa zone, final SquireFenveRaConfig config, final Client client) {
		this.zone = zone;
		this.config = config;
		this.client = client;
	}

	private static boolean isNonZero(int i) {return i != 0;}

	public boolean run() {
		if(isZero(config.switchAttackStyle() ? 1:0)) {
			return constants[0] != 0;
		} else if(isNotSame(Combat.getCurrentWeaponStyle(), WeaponStyle.MELEE)) {
			return constants[0] != 0;
		} else {
			CombatOption currentOption = CombatOptions.getCurrent();
			if(isNull(currentOption)) {
				return constants[0] != 0;
			} else {
				Skill[] skills = currentOption.getCombatXP();
				int skillsLength = skills.length;

				for(int i = constants[0]; lessThan(i, skillsLength); ++i) {
					Skill skill = skills[i];
					if(lessThan(Skills.getLevel(skill), constants[1])) {
						return constants[0] != 0;
					}
				}

				List<CombatOption> betterOptions = new ArrayList<>();
				Skill[] allSkills = new Skill[constants[2]];
				allSkills[constants[0]] = Skill.ATTACK;
				allSkills[constants[3]] = Skill.STRENGTH;
				allSkills[constants[4]] = Skill.DEFENCE;
				skills = allSkills;
				skillsLength = allSkills.length;

				for(int i = constants[0]; lessThan(i, skillsLength); ++i) {
					Skill skill = skills[i];
					if(lessThan(Skills.getLevel(skill), constants[1])) {
						List<CombatOption> byCombatXP = CombatOptions.getByCombatXP(new Skill[]{skill});
						if(isNonZero(byCombatXP.isEmpty() ? 1:0)) {
							"".length();
							if((118 + 145 - 209 + 123 ^ 68 + 118 - 105 + 100) <= "  ".length()) {
								return ((0x7d ^ 0x15 ^ 107 + 116 - 202 + 106) & (70 + 140 - 48 + 10 ^ 103 + 25 - 54 + 113 ^ -" ".length()) & 1) != 0;
							}
						} else {
							betterOptions = byCombatXP;
						}
					}
				}

				if(isNonZero(betterOptions.isEmpty() ? 1:0)) {
					return constants[0] != 0;
				} else {
					betterOptions.get(constants[0]).select();
					"".length();
					return constants[3] != 0;
				}
			}
		}
	}

	private static boolean lessThan(int i1, int i2) {return i1 < i2;}

	private static boolean isNull(Object o) {return o == null;}

	private static boolean isZero(int i) {return i == 0;}

	private static void initConstants() {
		constants = new int[5];
		constants[0] = (0x7B ^ 0x44) & ~(0x5F ^ 0x60);
		constants[1] = 96 + 88 - 11 + 47 ^ 125 + 50 - 5 + 21;
		constants[2] = "   ".length();
		constants[3] = " ".length();
		constants[4] = "  ".length();
	}

	static {
		initConstants();
	}
}
