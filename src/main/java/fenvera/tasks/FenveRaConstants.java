package fenvera.tasks;

public class FenveRaConstants
{
    public static final int ROOT = 206;
    public static final int ALT_ROOT = 1;
    public static final int ROOT_ALIAS = 1;
    public static int OFFSET_A = 6;
    public static int OFFSET_B = 4;
    public static int OFFSET_C = 6;
    public static int OFFSET_D = 9;
    public static int OFFSET_E = 20;
    public static int OFFSET_F = 3953;
    public static int OFFSET_G = 3954;
    public static int OFFSET_H = 3946;
    public static int COUNT_A = 129;
    public static int COUNT_B = 6;
    public static int COUNT_C = 3948;
    public static int COUNT_D = 1060;
    public static int REWARD_POINTS_VARP = COUNT_D;
    public static int OVERLOAD_DOSES_VARBIT = OFFSET_C;
    public static int ABSORPTION_DOSES_VARBIT = OFFSET_D;
    public static int HERB_BOX_WIDGET_CHILD = COUNT_A;
    public static int HERB_BOX_WIDGET_INDEX = OFFSET_B;
}
