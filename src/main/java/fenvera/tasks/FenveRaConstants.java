/*
 * Holds named integer values for the fenvera tasks. Only the first three fields are final; the
 * rest are public static fields that any class can reassign at run time.
 */
package fenvera.tasks;

public class FenveRaConstants
{
    public static final int ROOT = 206;
    public static final int ALT_ROOT = 1;
    public static final int ROOT_ALIAS = 1;
    /**
     * Several fields share values: three hold 6, two hold 1060, and ALT_ROOT and ROOT_ALIAS both
     * hold 1.
     */
    public static int ABSORPTION_WIDGET_INDEX = 6;
    public static int HERB_BOX_WIDGET_INDEX = 4;
    public static int OVERLOAD_DOSES_VARBIT = 6;
    public static int ABSORPTION_DOSES_VARBIT = 9;
    public static int DREAM_STARTED_VARBIT = 20;
    public static int ENTER_DREAM_WIDGET_GROUP = 3953;
    public static int OFFSET_G = 3954;
    public static int OFFSET_H = 3946;
    public static int REWARD_SHOP_WIDGET_CHILD = 129;
    public static int COUNT_B = 6;
    public static int OVERLOAD_WIDGET_INDEX = 3948;
    public static int ENTER_DREAM_WIDGET_CHILD = 1060;
    public static int REWARD_POINTS_VARP = 1060;
}
