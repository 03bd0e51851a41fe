/*
 * Holds a table of int constants and int arrays, each assigned by one static initializer that runs
 * the first time the class is initialized, for example on the first read of any of its fields. The
 * scalar constants are small non-negative values from 0 to 61, while each array holds large int
 * values in strictly ascending order. There are no methods: other code reads the public fields
 * directly, and the only shared state is those fields and the array objects they point to. Each
 * static field exists once per loaded class, so every reader sees the same values.
 */
package app.resources;

/**
 * Marked final and given no constructor of its own, so it cannot be subclassed, yet the compiler
 * still adds a public no-argument constructor; an instance made that way holds no state, since
 * every field is static.
 */
public final class StyleableAttributeIds {

  static {
    // Every assignment lives in this static initializer, which sits above the field declarations
    // it fills. Java lets a blank final be assigned by simple name before its declaration, but
    // reading one by simple name here, as in styleableB = styleableA + 1, is an illegal forward
    // reference and fails compilation; qualify such a read with the class name or move the block
    // below the fields. Each blank final must be assigned exactly once: leaving one out or
    // assigning it twice is also a compile error.
    styleableA = 5;
    styleableA0 = 1;
    styleableA1 = 3;
    styleableA2 = 10;
    styleableA3 = 14;
    styleableA4 = 24;
    // Values rise by one from letter to letter within each suffix: styleableA is 5 and styleableB
    // is 6, styleableA0 is 1 and styleableB0 is 2, and styleableA4 at 24 climbs to styleableZ4 at
    // 49. The runs are kept only by these literals; nothing computes one value from another, so
    // changing one entry leaves its neighbours untouched.
    styleableB = 6;
    styleableB0 = 2;
    styleableB1 = 4;
    styleableB2 = 11;
    styleableB3 = 15;
    styleableB4 = 25;
    styleableC = 7;
    styleableC0 = 3;
    styleableC1 = 5;
    styleableC2 = 12;
    styleableC3 = 16;
    styleableC4 = 26;
    styleableD = 8;
    styleableD0 = 4;
    styleableD1 = 6;
    styleableD2 = 13;
    styleableD3 = 17;
    styleableD4 = 27;
    styleableE = 9;
    styleableE0 = 5;
    styleableE1 = 7;
    styleableE2 = 14;
    styleableE3 = 18;
    styleableE4 = 28;
    styleableF = 10;
    styleableF0 = 6;
    styleableF1 = 8;
    styleableF2 = 15;
    styleableF3 = 19;
    styleableF4 = 29;
    styleableG = 11;
    styleableG2 = 16;
    styleableG3 = 20;
    styleableG4 = 30;
    // Many constants hold the same value: styleableH0, styleableH1, styleableK and styleableK0 are
    // all 0, and styleableA1, styleableI and styleableN are all 3. Each is a separate field, so
    // equal values are allowed and reassigning one does not move the others.
    styleableH0 = 0;
    styleableH1 = 0;
    styleableH2 = 17;
    styleableH3 = 21;
    styleableH4 = 31;
    styleableI = 3;
    styleableI0 = 1;
    styleableI1 = 1;
    styleableI2 = 18;
    styleableI3 = 22;
    styleableI4 = 32;
    styleableJ1 = 2;
    styleableJ2 = 19;
    styleableJ3 = 23;
    styleableJ4 = 33;
    styleableK = 0;
    styleableK0 = 0;
    styleableK1 = 3;
    styleableK2 = 20;
    styleableK3 = 24;
    styleableK4 = 34;
    styleableL = 1;
    styleableL1 = 4;
    styleableL4 = 35;
    styleableM = 2;
    styleableM0 = 0;
    styleableM1 = 5;
    styleableM2 = 0;
    styleableM3 = 0;
    styleableM4 = 36;
    styleableN = 3;
    styleableN0 = 1;
    styleableN1 = 6;
    styleableN3 = 1;
    styleableN4 = 37;
    styleableO = 4;
    styleableO1 = 7;
    styleableO2 = 0;
    styleableO3 = 2;
    styleableO4 = 38;
    styleableP = 5;
    styleableP0 = 0;
    styleableP1 = 8;
    styleableP3 = 3;
    styleableP4 = 39;
    styleableQ = 6;
    styleableQ0 = 1;
    styleableQ1 = 9;
    styleableQ2 = 0;
    styleableQ3 = 4;
    // 40 is the last position of styleableArrayJ, which has 41 entries. The ...4 run goes past 40
    // from styleableR4 at 41, and the ...5 run reaches 61; values above 40 exceed the last
    // position of every array here except styleableArrayb4, so read as a position in a shorter
    // array they would throw ArrayIndexOutOfBoundsException.
    styleableQ4 = 40;
    styleableR = 7;
    styleableR0 = 2;
    styleableR2 = 1;
    styleableR3 = 5;
    styleableR4 = 41;
    styleableS = 8;
    styleableS1 = 0;
    styleableS2 = 2;
    styleableS3 = 6;
    styleableS4 = 42;
    styleableT = 9;
    styleableT0 = 0;
    styleableT1 = 1;
    styleableT2 = 3;
    styleableT3 = 7;
    styleableT4 = 43;
    styleableU = 10;
    styleableU0 = 1;
    styleableU1 = 2;
    styleableU2 = 4;
    styleableU3 = 8;
    styleableU4 = 44;
    styleableV = 11;
    styleableV0 = 2;
    styleableV1 = 3;
    styleableV2 = 5;
    styleableV3 = 9;
    styleableV4 = 45;
    styleableW = 12;
    styleableW0 = 3;
    styleableW1 = 4;
    styleableW2 = 6;
    styleableW3 = 10;
    styleableW4 = 46;
    styleableX = 13;
    styleableX1 = 8;
    styleableX2 = 7;
    styleableX3 = 12;
    styleableX4 = 47;
    styleableY = 14;
    styleableY0 = 0;
    styleableY1 = 9;
    styleableY2 = 8;
    styleableY3 = 14;
    styleableY4 = 48;
    styleableZ = 15;
    styleableZ2 = 9;
    styleableZ4 = 49;
    styleablea0 = 16;
    styleablea1 = 0;
    styleablea2 = 0;
    styleablea4 = 0;
    // Lowercase names carry the uppercase runs onward: styleablea0 is 16, one past styleableZ at
    // 15, and styleablea5 is 50, one past styleableZ4 at 49.
    styleablea5 = 50;
    styleableb = 0;
    styleableb0 = 17;
    styleableb1 = 1;
    styleableb2 = 1;
    styleableb3 = 0;
    styleableb5 = 51;
    styleablec = 1;
    styleablec0 = 18;
    styleablec1 = 2;
    styleablec3 = 1;
    styleablec4 = 0;
    styleablec5 = 54;
    styleabled = 2;
    styleabled0 = 19;
    styleabled1 = 3;
    styleabled2 = 0;
    styleabled3 = 2;
    styleabled4 = 1;
    styleabled5 = 55;
    styleablee = 3;
    styleablee0 = 20;
    styleablee1 = 4;
    styleablee2 = 1;
    styleablee3 = 3;
    styleablee4 = 2;
    styleablee5 = 56;
    styleablef = 4;
    styleablef0 = 21;
    styleablef1 = 5;
    styleablef3 = 4;
    styleablef4 = 3;
    styleablef5 = 57;
    styleableg = 5;
    styleableg0 = 22;
    styleableg1 = 6;
    styleableg2 = 0;
    styleableg3 = 5;
    styleableg4 = 4;
    styleableg5 = 58;
    styleableh = 6;
    styleableh0 = 23;
    styleableh1 = 7;
    styleableh2 = 1;
    styleableh3 = 6;
    styleableh4 = 5;
    styleableh5 = 59;
    styleablei = 7;
    styleablei0 = 24;
    styleablei1 = 8;
    styleablei3 = 7;
    styleablei4 = 6;
    styleablei5 = 60;
    styleablej0 = 25;
    styleablej1 = 9;
    styleablej2 = 0;
    styleablej4 = 7;
    // 61 is the largest value in the block and is exactly the last position of styleableArrayb4,
    // so any new value above 61 would be past the end of every array assigned below.
    styleablej5 = 61;
    styleablek = 0;
    styleablek0 = 26;
    styleablek1 = 10;
    styleablek2 = 1;
    styleablek3 = 0;
    styleablek4 = 8;
    styleablel = 1;
    styleablel0 = 27;
    styleablel1 = 11;
    styleablel4 = 9;
    styleablel5 = 0;
    styleablem0 = 28;
    styleablem1 = 12;
    styleablem2 = 0;
    styleablem3 = 0;
    styleablem4 = 10;
    styleablem5 = 1;
    styleablen = 0;
    styleablen0 = 29;
    styleablen1 = 13;
    styleablen2 = 1;
    styleablen3 = 1;
    styleablen4 = 11;
    styleablen5 = 2;
    styleableo = 1;
    styleableo0 = 30;
    styleableo1 = 14;
    styleableo2 = 2;
    styleableo3 = 2;
    styleableo4 = 12;
    styleablep = 2;
    styleablep0 = 31;
    styleablep1 = 15;
    styleablep3 = 3;
    styleablep4 = 13;
    styleableq = 3;
    styleableq0 = 32;
    styleableq1 = 16;
    styleableq2 = 0;
    styleableq3 = 4;
    styleableq4 = 14;
    styleabler = 4;
    styleabler0 = 33;
    styleabler1 = 19;
    styleabler2 = 1;
    styleabler3 = 5;
    styleabler4 = 15;
    styleables = 5;
    styleables0 = 34;
    styleables1 = 20;
    styleables2 = 2;
    styleables3 = 6;
    styleables4 = 16;
    styleablet = 6;
    styleablet0 = 35;
    styleablet2 = 3;
    styleablet3 = 7;
    styleablet4 = 17;
    styleableu0 = 36;
    styleableu1 = 0;
    styleableu2 = 4;
    styleableu3 = 8;
    styleableu4 = 18;
    styleablev = 0;
    styleablev0 = 38;
    styleablev1 = 1;
    styleablev2 = 5;
    styleablev3 = 9;
    styleablev4 = 19;
    styleablew = 1;
    styleablew0 = 39;
    styleablew1 = 2;
    styleablew2 = 6;
    styleablew3 = 10;
    styleablew4 = 20;
    styleablex = 2;
    styleablex0 = 40;
    styleablex2 = 7;
    styleablex3 = 11;
    styleablex4 = 21;
    styleabley = 3;
    styleabley1 = 1;
    styleabley2 = 8;
    styleabley3 = 12;
    styleabley4 = 22;
    styleablez = 4;
    styleablez0 = 0;
    styleablez1 = 2;
    styleablez2 = 9;
    styleablez3 = 13;
    styleablez4 = 23;
    // Each array comes from an array initializer, so its length is the count of listed values, 8
    // here. In every array of the block the values rise strictly from first to last, with no
    // repeats and the smaller values ahead of the larger ones. Insert new values in that order,
    // and note that inserting anywhere but the end shifts every later value up one position, so
    // any position a caller keeps for this array would then reach a different value.
    styleableArraya = new int[] {
      16842964, 16843919, 16844096, 2130968930, 2130968955, 2130969293, 2130969294, 2130969730,
    };
    styleableArrayj = new int[] {
      2130969288, 2130969289,
    };
    styleableArraym = new int[] {
      2130968653, 2130968663, 2130968665, 2130969040, 2130969442, 2130969551, 2130969917,
    };
    // The same value can sit at different positions in different arrays: 2130969676 and 2130969679
    // are at positions 11 and 12 here, 36 and 37 in styleableArrayJ, 17 and 18 in
    // styleableArrayZ0, 5 and 6 in styleableArrayR1, 52 and 53 in styleableArrayb4, and 0 and 1 in
    // styleableArrayf2. A position therefore means something only together with the array it is
    // read from.
    styleableArrayu = new int[] {
      16843840, 2130968661, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678,
      2130968679, 2130968680, 2130969019, 2130969676, 2130969679,
    };
    // 13 entries, the same length as styleableArrayu, though the two arrays share no value.
    styleableArrayH = new int[] {
      16843071, 16843072, 2130968724, 2130968725, 2130968726, 2130968728, 2130968729, 2130968730,
      2130968833, 2130968834, 2130968835, 2130968836, 2130968837,
    };
    // With 41 entries, positions 0 to 40, this is the second-longest array after styleableArrayb4;
    // its first value, 16842804, also opens styleableArrayl2 and styleableArrayk5.
    styleableArrayJ = new int[] {
      16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968748, 2130968749,
      2130968750, 2130968751, 2130968753, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759,
      2130968760, 2130968761, 2130968762, 2130968763, 2130968768, 2130968769, 2130968770, 2130968772,
      2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968942,
      2130969030, 2130969105, 2130969110, 2130969653, 2130969676, 2130969679, 2130969687, 2130969832,
      2130969841,
    };
    // Seven entries; 2130969674 and 2130969696, at positions 4 and 6 here, sit at positions 1 and
    // 2 of styleableArrayt1.
    styleableArrayy0 = new int[] {
      2130968747, 2130968764, 2130968765, 2130968766, 2130969674, 2130969694, 2130969696,
    };
    styleableArrayG0 = new int[] {
      2130968670, 2130968671,
    };
    // A one-element array still uses the array form; the trailing comma before the closing brace
    // is allowed in Java array initializers and adds no element, so the length here is 1, as in
    // styleableArrayX0, styleableArrayL2, styleableArrayN2, styleableArrayj3 and styleableArrayZ3.
    styleableArrayJ0 = new int[] {
      2130968670,
    };
    styleableArrayL0 = new int[] {
      2130969190, 2130969297,
    };
    styleableArrayO0 = new int[] {
      16843017, 16843264, 2130969014,
    };
    styleableArrayS0 = new int[] {
      2130968654, 2130968655, 2130968656, 2130968657,
    };
    styleableArrayX0 = new int[] {
      16843296,
    };
    // 21 entries. Positions 1 to 4 hold the four values that fill positions 0 to 3 of
    // styleableArrayG1, shifted by one because 16842964 comes first here.
    styleableArrayZ0 = new int[] {
      16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968661, 2130968662,
      2130968847, 2130968930, 2130969104, 2130969106, 2130969107, 2130969108, 2130969111, 2130969112,
      2130969653, 2130969676, 2130969679, 2130969732, 2130969733,
    };
    styleableArrayt1 = new int[] {
      2130968746, 2130969674, 2130969696,
    };
    styleableArrayx1 = new int[] {
      16843277, 2130968875, 2130968876, 2130968877, 2130968878, 2130969634, 2130969944, 2130969945,
      2130969946,
    };
    styleableArrayG1 = new int[] {
      16843191, 16843192, 16843193, 16843194, 2130969174, 2130969183, 2130969184, 2130969191,
      2130969192, 2130969196,
    };
    styleableArrayR1 = new int[] {
      16843237, 2130968727, 2130968748, 2130968750, 2130969653, 2130969676, 2130969679, 2130969726,
      2130969732, 2130969733,
    };
    // styleableArrayZ1 and styleableArrayc2 list the same two values but are separate array
    // objects, each made by its own new expression, so writing into one leaves the other
    // unchanged; comparing them with == gives false, while Arrays.equals gives true.
    styleableArrayZ1 = new int[] {
      2130968714, 2130969914,
    };
    styleableArrayc2 = new int[] {
      2130968714, 2130969914,
    };
    styleableArrayf2 = new int[] {
      2130969676, 2130969679,
    };
    styleableArrayi2 = new int[] {
      16844159, 2130969296,
    };
    // The same list as styleableArrayi2 with 16842804 placed ahead of it, so 16844159 sits at
    // position 0 in styleableArrayi2 but position 1 here, and 2130969296 at 1 there versus 2 here.
    styleableArrayl2 = new int[] {
      16842804, 16844159, 2130969296,
    };
    // 21 entries; 16843039, at position 2 here, is at position 3 in styleableArrayJ and position 0
    // in styleableArraya3.
    styleableArrayp2 = new int[] {
      16842964, 16842973, 16843039, 2130968930, 2130969024, 2130969173, 2130969175, 2130969177,
      2130969178, 2130969179, 2130969180, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
      2130969188, 2130969189, 2130969193, 2130969196, 2130969480,
    };
    styleableArrayL2 = new int[] {
      2130969131,
    };
    styleableArrayN2 = new int[] {
      2130968677,
    };
    // Ten entries in two unbroken runs, 2130968842 to 2130968846 and 2130968848 to 2130968852; the
    // value between them, 2130968847, is not in this array but is in styleableArrayZ0.
    styleableArrayP2 = new int[] {
      2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968848, 2130968849, 2130968850,
      2130968851, 2130968852,
    };
    styleableArraya3 = new int[] {
      16843039, 2130968612, 2130968635, 2130968658, 2130968661, 2130968662, 2130968930, 2130969440,
    };
    styleableArrayj3 = new int[] {
      2130969914,
    };
    // 25 entries counting up by one from 2130969764 to 2130969785, then 2130969787 to 2130969789,
    // so position p holds 2130969764 + p only for p from 0 to 21.
    styleableArrayl3 = new int[] {
      2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771,
      2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779,
      2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969787, 2130969788,
      2130969789,
    };
    // 16 entries: the 12 smaller values come first, as the ascending order requires, followed by
    // the 4 larger ones.
    styleableArrayL3 = new int[] {
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
      16843107, 16843108, 16843692, 16844165, 2130969003, 2130969011, 2130969795, 2130969836,
    };
    styleableArrayZ3 = new int[] {
      2130969834,
    };
    // 62 entries, positions 0 to 61, the longest array here and the only one with a position for
    // each constant valued from 41 to 61.
    styleableArrayb4 = new int[] {
      16842766, 16842906, 16843088, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694,
      2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968853, 2130968854,
      2130968855, 2130968856, 2130968857, 2130968858, 2130968934, 2130968935, 2130968936, 2130968937,
      2130968938, 2130968939, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951,
      2130968952, 2130969026, 2130969027, 2130969028, 2130969029, 2130969033, 2130969034, 2130969035,
      2130969036, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969591, 2130969592,
      2130969593, 2130969619, 2130969620, 2130969621, 2130969676, 2130969679, 2130969717, 2130969718,
      2130969719, 2130969720, 2130969721, 2130969740, 2130969741, 2130969742,
    };
    // Last assignment in the block; once it runs, class initialization is complete and every field
    // below holds the value it keeps from then on.
    styleableArrayk5 = new int[] {
      16842804, 2130968940, 2130968941,
    };
  }
  /**
   * These fields have no initializer, so each is a blank final that the static block fills. A
   * blank final is not a constant variable, so unlike a field declared with = 5, its value is
   * never copied into other classes at compile time: readers fetch it at run time, which also
   * initializes this class first, and none of these fields can serve as a case label in a switch.
   */
  public static final int styleableA;
  public static final int styleableA0;
  public static final int styleableA1;
  public static final int styleableA2;
  public static final int styleableA3;
  public static final int styleableA4;
  public static final int styleableB;
  public static final int styleableB0;
  public static final int styleableB1;
  public static final int styleableB2;
  public static final int styleableB3;
  public static final int styleableB4;
  public static final int styleableC;
  public static final int styleableC0;
  public static final int styleableC1;
  public static final int styleableC2;
  public static final int styleableC3;
  public static final int styleableC4;
  public static final int styleableD;
  public static final int styleableD0;
  public static final int styleableD1;
  public static final int styleableD2;
  public static final int styleableD3;
  public static final int styleableD4;
  public static final int styleableE;
  public static final int styleableE0;
  public static final int styleableE1;
  public static final int styleableE2;
  public static final int styleableE3;
  public static final int styleableE4;
  public static final int styleableF;
  public static final int styleableF0;
  public static final int styleableF1;
  public static final int styleableF2;
  public static final int styleableF3;
  public static final int styleableF4;
  public static final int styleableG;
  public static final int styleableG2;
  public static final int styleableG3;
  public static final int styleableG4;
  public static final int styleableH0;
  public static final int styleableH1;
  public static final int styleableH2;
  public static final int styleableH3;
  public static final int styleableH4;
  public static final int styleableI;
  public static final int styleableI0;
  public static final int styleableI1;
  public static final int styleableI2;
  public static final int styleableI3;
  public static final int styleableI4;
  public static final int styleableJ1;
  public static final int styleableJ2;
  public static final int styleableJ3;
  public static final int styleableJ4;
  public static final int styleableK;
  public static final int styleableK0;
  public static final int styleableK1;
  public static final int styleableK2;
  public static final int styleableK3;
  public static final int styleableK4;
  public static final int styleableL;
  public static final int styleableL1;
  public static final int styleableL4;
  public static final int styleableM;
  public static final int styleableM0;
  public static final int styleableM1;
  public static final int styleableM2;
  public static final int styleableM3;
  public static final int styleableM4;
  public static final int styleableN;
  public static final int styleableN0;
  public static final int styleableN1;
  public static final int styleableN3;
  public static final int styleableN4;
  public static final int styleableO;
  public static final int styleableO1;
  public static final int styleableO2;
  public static final int styleableO3;
  public static final int styleableO4;
  public static final int styleableP;
  public static final int styleableP0;
  public static final int styleableP1;
  public static final int styleableP3;
  public static final int styleableP4;
  public static final int styleableQ;
  public static final int styleableQ0;
  public static final int styleableQ1;
  public static final int styleableQ2;
  public static final int styleableQ3;
  public static final int styleableQ4;
  public static final int styleableR;
  public static final int styleableR0;
  public static final int styleableR2;
  public static final int styleableR3;
  public static final int styleableR4;
  public static final int styleableS;
  public static final int styleableS1;
  public static final int styleableS2;
  public static final int styleableS3;
  public static final int styleableS4;
  public static final int styleableT;
  public static final int styleableT0;
  public static final int styleableT1;
  public static final int styleableT2;
  public static final int styleableT3;
  public static final int styleableT4;
  public static final int styleableU;
  public static final int styleableU0;
  public static final int styleableU1;
  public static final int styleableU2;
  public static final int styleableU3;
  public static final int styleableU4;
  public static final int styleableV;
  public static final int styleableV0;
  public static final int styleableV1;
  public static final int styleableV2;
  public static final int styleableV3;
  public static final int styleableV4;
  public static final int styleableW;
  public static final int styleableW0;
  public static final int styleableW1;
  public static final int styleableW2;
  public static final int styleableW3;
  public static final int styleableW4;
  public static final int styleableX;
  public static final int styleableX1;
  public static final int styleableX2;
  public static final int styleableX3;
  public static final int styleableX4;
  public static final int styleableY;
  public static final int styleableY0;
  public static final int styleableY1;
  public static final int styleableY2;
  public static final int styleableY3;
  public static final int styleableY4;
  public static final int styleableZ;
  public static final int styleableZ2;
  public static final int styleableZ4;
  public static final int styleablea0;
  public static final int styleablea1;
  public static final int styleablea2;
  public static final int styleablea4;
  public static final int styleablea5;
  public static final int styleableb;
  public static final int styleableb0;
  public static final int styleableb1;
  public static final int styleableb2;
  public static final int styleableb3;
  public static final int styleableb5;
  public static final int styleablec;
  public static final int styleablec0;
  public static final int styleablec1;
  public static final int styleablec3;
  public static final int styleablec4;
  public static final int styleablec5;
  public static final int styleabled;
  public static final int styleabled0;
  public static final int styleabled1;
  public static final int styleabled2;
  public static final int styleabled3;
  public static final int styleabled4;
  public static final int styleabled5;
  public static final int styleablee;
  public static final int styleablee0;
  public static final int styleablee1;
  public static final int styleablee2;
  public static final int styleablee3;
  public static final int styleablee4;
  public static final int styleablee5;
  public static final int styleablef;
  public static final int styleablef0;
  public static final int styleablef1;
  public static final int styleablef3;
  public static final int styleablef4;
  public static final int styleablef5;
  public static final int styleableg;
  public static final int styleableg0;
  public static final int styleableg1;
  public static final int styleableg2;
  public static final int styleableg3;
  public static final int styleableg4;
  public static final int styleableg5;
  public static final int styleableh;
  public static final int styleableh0;
  public static final int styleableh1;
  public static final int styleableh2;
  public static final int styleableh3;
  public static final int styleableh4;
  public static final int styleableh5;
  public static final int styleablei;
  public static final int styleablei0;
  public static final int styleablei1;
  public static final int styleablei3;
  public static final int styleablei4;
  public static final int styleablei5;
  public static final int styleablej0;
  public static final int styleablej1;
  public static final int styleablej2;
  public static final int styleablej4;
  public static final int styleablej5;
  public static final int styleablek;
  public static final int styleablek0;
  public static final int styleablek1;
  public static final int styleablek2;
  public static final int styleablek3;
  public static final int styleablek4;
  public static final int styleablel;
  public static final int styleablel0;
  public static final int styleablel1;
  public static final int styleablel4;
  public static final int styleablel5;
  public static final int styleablem0;
  public static final int styleablem1;
  public static final int styleablem2;
  public static final int styleablem3;
  public static final int styleablem4;
  public static final int styleablem5;
  public static final int styleablen;
  public static final int styleablen0;
  public static final int styleablen1;
  public static final int styleablen2;
  public static final int styleablen3;
  public static final int styleablen4;
  public static final int styleablen5;
  public static final int styleableo;
  public static final int styleableo0;
  public static final int styleableo1;
  public static final int styleableo2;
  public static final int styleableo3;
  public static final int styleableo4;
  public static final int styleablep;
  public static final int styleablep0;
  public static final int styleablep1;
  public static final int styleablep3;
  public static final int styleablep4;
  public static final int styleableq;
  public static final int styleableq0;
  public static final int styleableq1;
  public static final int styleableq2;
  public static final int styleableq3;
  public static final int styleableq4;
  public static final int styleabler;
  public static final int styleabler0;
  public static final int styleabler1;
  public static final int styleabler2;
  public static final int styleabler3;
  public static final int styleabler4;
  public static final int styleables;
  public static final int styleables0;
  public static final int styleables1;
  public static final int styleables2;
  public static final int styleables3;
  public static final int styleables4;
  public static final int styleablet;
  public static final int styleablet0;
  public static final int styleablet2;
  public static final int styleablet3;
  public static final int styleablet4;
  public static final int styleableu0;
  public static final int styleableu1;
  public static final int styleableu2;
  public static final int styleableu3;
  public static final int styleableu4;
  public static final int styleablev;
  public static final int styleablev0;
  public static final int styleablev1;
  public static final int styleablev2;
  public static final int styleablev3;
  public static final int styleablev4;
  public static final int styleablew;
  public static final int styleablew0;
  public static final int styleablew1;
  public static final int styleablew2;
  public static final int styleablew3;
  public static final int styleablew4;
  public static final int styleablex;
  public static final int styleablex0;
  public static final int styleablex2;
  public static final int styleablex3;
  public static final int styleablex4;
  public static final int styleabley;
  public static final int styleabley1;
  public static final int styleabley2;
  public static final int styleabley3;
  public static final int styleabley4;
  public static final int styleablez;
  public static final int styleablez0;
  public static final int styleablez1;
  public static final int styleablez2;
  public static final int styleablez3;
  public static final int styleablez4;
  /**
   * final fixes only which array each field refers to; the elements stay writable, and because
   * every reader gets the same array object, a write to an element through any reference is seen
   * by all later reads.
   */
  public static final int[] styleableArraya;
  public static final int[] styleableArrayj;
  public static final int[] styleableArraym;
  public static final int[] styleableArrayu;
  public static final int[] styleableArrayH;
  public static final int[] styleableArrayJ;
  public static final int[] styleableArrayy0;
  public static final int[] styleableArrayG0;
  public static final int[] styleableArrayJ0;
  public static final int[] styleableArrayL0;
  public static final int[] styleableArrayO0;
  public static final int[] styleableArrayS0;
  public static final int[] styleableArrayX0;
  public static final int[] styleableArrayZ0;
  public static final int[] styleableArrayt1;
  public static final int[] styleableArrayx1;
  public static final int[] styleableArrayG1;
  public static final int[] styleableArrayR1;
  public static final int[] styleableArrayZ1;
  public static final int[] styleableArrayc2;
  public static final int[] styleableArrayf2;
  public static final int[] styleableArrayi2;
  public static final int[] styleableArrayl2;
  public static final int[] styleableArrayp2;
  public static final int[] styleableArrayL2;
  public static final int[] styleableArrayN2;
  public static final int[] styleableArrayP2;
  public static final int[] styleableArraya3;
  public static final int[] styleableArrayj3;
  public static final int[] styleableArrayl3;
  public static final int[] styleableArrayL3;
  public static final int[] styleableArrayZ3;
  public static final int[] styleableArrayb4;
  public static final int[] styleableArrayk5;
}
