/*
 * Declares 61 static int constants, Temples_0 to Temples_60. Their values start at 2130903040 and
 * rise by one in the text sort order of the names, not the numeric order of the suffix: Temples_0,
 * Temples_1, Temples_10 to Temples_19, then Temples_2. So Temples_2 is 2130903052, twelve above
 * Temples_0, and Temples_9 comes last.
 */
package welvirex.temples;

public final class TempleIds {
	/**
	 * An id cannot be computed as Temples_0 plus the suffix. 2130903042 belongs to Temples_10, not
	 * Temples_2.
	 */
	public static final int Temples_0 = 2130903040;

	public static final int Temples_1 = 2130903041;

	public static final int Temples_10 = 2130903042;

	public static final int Temples_11 = 2130903043;

	public static final int Temples_12 = 2130903044;

	public static final int Temples_13 = 2130903045;

	public static final int Temples_14 = 2130903046;

	public static final int Temples_15 = 2130903047;

	public static final int Temples_16 = 2130903048;

	public static final int Temples_17 = 2130903049;

	public static final int Temples_18 = 2130903050;

	public static final int Temples_19 = 2130903051;

	/**
	 * Comes directly after Temples_19 (2130903051), because "2" sorts after "19" as text.
	 */
	public static final int Temples_2 = 2130903052;

	public static final int Temples_20 = 2130903053;

	public static final int Temples_21 = 2130903054;

	public static final int Temples_22 = 2130903055;

	public static final int Temples_23 = 2130903056;

	public static final int Temples_24 = 2130903057;

	public static final int Temples_25 = 2130903058;

	public static final int Temples_26 = 2130903059;

	public static final int Temples_27 = 2130903060;

	public static final int Temples_28 = 2130903061;

	public static final int Temples_29 = 2130903062;

	public static final int Temples_3 = 2130903063;

	public static final int Temples_30 = 2130903064;

	public static final int Temples_31 = 2130903065;

	public static final int Temples_32 = 2130903066;

	public static final int Temples_33 = 2130903067;

	public static final int Temples_34 = 2130903068;

	public static final int Temples_35 = 2130903069;

	public static final int Temples_36 = 2130903070;

	public static final int Temples_37 = 2130903071;

	public static final int Temples_38 = 2130903072;

	public static final int Temples_39 = 2130903073;

	public static final int Temples_4 = 2130903074;

	public static final int Temples_40 = 2130903075;

	public static final int Temples_41 = 2130903076;

	public static final int Temples_42 = 2130903077;

	public static final int Temples_43 = 2130903078;

	public static final int Temples_44 = 2130903079;

	public static final int Temples_45 = 2130903080;

	public static final int Temples_46 = 2130903081;

	public static final int Temples_47 = 2130903082;

	public static final int Temples_48 = 2130903083;

	public static final int Temples_49 = 2130903084;

	public static final int Temples_5 = 2130903085;

	public static final int Temples_50 = 2130903086;

	public static final int Temples_51 = 2130903087;

	public static final int Temples_52 = 2130903088;

	public static final int Temples_53 = 2130903089;

	public static final int Temples_54 = 2130903090;

	public static final int Temples_55 = 2130903091;

	public static final int Temples_56 = 2130903092;

	public static final int Temples_57 = 2130903093;

	public static final int Temples_58 = 2130903094;

	public static final int Temples_59 = 2130903095;

	public static final int Temples_6 = 2130903096;

	public static final int Temples_60 = 2130903097;

	public static final int Temples_7 = 2130903098;

	public static final int Temples_8 = 2130903099;

	/**
	 * Last value, 2130903040 plus 60, the 61st constant.
	 */
	public static final int Temples_9 = 2130903100;
}
