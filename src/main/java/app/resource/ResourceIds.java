/*
 * Holds only static data and no methods: int scalars whose values run from 0 to 0x47 (71), and int
 * arrays of much larger ids, the small ones near 16.8 million and the large ones near 2.13
 * billion. The scalars are compile-time constants, so javac copies their values into each class
 * that reads them, and a change here reaches those classes only when they are recompiled. The
 * arrays are created once when the class initializes and are shared by reference. The final
 * modifier fixes which array a field names, but not the values stored in it. No call order is
 * required.
 */
package app.resource;

/**
 * Attribute id arrays and the index constants used with them.
 */
public final class ResourceIds {


    /**
     * Decimal 17. The same value recurs in RES_X, RES_c1, RES_c8, RES_k7 and RES_z5, among others,
     * so two scalars being equal does not mean they name the same slot of the same array; a scalar
     * only means something next to the array it is used with. As a position, 17 needs an array of
     * at least 18 entries.
     */
    public static final int RES_A0 = 0x00000011;

    /**
     * RES_A3 and RES_A4 hold 2 and 3, RES_B3 and RES_B4 hold 3 and 4, and RES_C3 holds 4. Within
     * this upper-case block, the digit-3 and digit-4 values rise by one from letter to letter
     * instead of sharing one base.
     */
    public static final int RES_A3 = 0x00000002;

    public static final int RES_A4 = 0x00000003;

    /**
     * The digit-5 values rise by one per letter, from 0x12 (18) at RES_A5 to 0x1b (27) at RES_J5.
     * They then continue from 0x1e (30) at RES_K5 to 0x22 (34) at RES_O5.
     */
    public static final int RES_A5 = 0x00000012;

    /**
     * RES_A6 starts a run that reaches 9 at RES_J6. A ten-slot run like this stays in bounds for
     * any array of ten or more entries, such as RES_y3 or RES_f6, which both hold exactly ten.
     */
    public static final int RES_A6 = 0x00000000;

    /**
     * RES_A7 to RES_F7 count from 5 to 10 (0x0a). After that the step is two rather than one:
     * RES_G7 is 0x0c (12) and RES_H7 is 0x0e (14).
     */
    public static final int RES_A7 = 0x00000005;

    /**
     * 0x29 is 41. RES_A8 through RES_S8 rise by one each, up to 0x3b (59). A position of 41 needs
     * an array of at least 42 entries, such as RES_E (127 entries) or RES_K2 (76).
     */
    public static final int RES_A8 = 0x00000029;

    /**
     * Equal to RES_A5 (0x12, 18). RES_A0 to RES_E0 rise one at a time from 17 to 21, and RES_F0
     * then lands on 0x17 (23), the same number as RES_F5.
     */
    public static final int RES_B0 = 0x00000012;

    public static final int RES_B3 = 0x00000003;

    public static final int RES_B4 = 0x00000004;

    public static final int RES_B5 = 0x00000013;

    public static final int RES_B6 = 0x00000001;

    public static final int RES_B7 = 0x00000006;

    public static final int RES_B8 = 0x0000002a;

    public static final int RES_C0 = 0x00000013;

    public static final int RES_C3 = 0x00000004;

    public static final int RES_C5 = 0x00000014;

    public static final int RES_C6 = 0x00000002;

    public static final int RES_C7 = 0x00000007;

    public static final int RES_C8 = 0x0000002b;

    public static final int RES_D0 = 0x00000014;

    /**
     * RES_D1 and RES_E1 hold 0 and 1, and RES_G1, RES_H1 and RES_I1 start again at 0 to hold 0, 1
     * and 2. The digit-1 scalars therefore form several short runs, each of which begins at the
     * first slot.
     */
    public static final int RES_D1 = 0x00000000;

    /**
     * RES_D3 is 6, two above RES_C3. RES_E3 to RES_G3 then run 7, 8, 9. RES_I3 drops back to 0 and
     * counts up to 9 at RES_R3.
     */
    public static final int RES_D3 = 0x00000006;

    public static final int RES_D5 = 0x00000015;

    public static final int RES_D6 = 0x00000003;

    public static final int RES_D7 = 0x00000008;

    public static final int RES_D8 = 0x0000002c;

    public static final int RES_E0 = 0x00000015;

    public static final int RES_E1 = 0x00000001;

    public static final int RES_E3 = 0x00000007;

    public static final int RES_E5 = 0x00000016;

    public static final int RES_E6 = 0x00000004;

    public static final int RES_E7 = 0x00000009;

    public static final int RES_E8 = 0x0000002d;

    public static final int RES_F0 = 0x00000017;

    public static final int RES_F3 = 0x00000008;

    public static final int RES_F5 = 0x00000017;

    public static final int RES_F6 = 0x00000005;

    public static final int RES_F7 = 0x0000000a;

    public static final int RES_F8 = 0x0000002e;

    /**
     * RES_G through RES_Z take the values 0 to 19 in letter order, and RES_a0 and RES_b0 continue
     * the run with 20 and 21. Twenty-two consecutive slots fit an array of at least 22 entries.
     * RES_D and RES_F each hold exactly 22, so 21 is their last valid position.
     */
    public static final int RES_G = 0x00000000;

    public static final int RES_G1 = 0x00000000;

    public static final int RES_G3 = 0x00000009;

    public static final int RES_G5 = 0x00000018;

    public static final int RES_G6 = 0x00000006;

    public static final int RES_G7 = 0x0000000c;

    public static final int RES_G8 = 0x0000002f;

    public static final int RES_H = 0x00000001;

    public static final int RES_H1 = 0x00000001;

    public static final int RES_H5 = 0x00000019;

    public static final int RES_H6 = 0x00000007;

    public static final int RES_H7 = 0x0000000e;

    public static final int RES_H8 = 0x00000030;

    public static final int RES_I = 0x00000002;

    public static final int RES_I1 = 0x00000002;

    public static final int RES_I3 = 0x00000000;

    public static final int RES_I5 = 0x0000001a;

    public static final int RES_I6 = 0x00000008;

    public static final int RES_I8 = 0x00000031;

    public static final int RES_J = 0x00000003;

    public static final int RES_J3 = 0x00000001;

    public static final int RES_J5 = 0x0000001b;

    public static final int RES_J6 = 0x00000009;

    /**
     * RES_J7 and RES_L7 are both 0. From RES_L7 the digit-7 values rise by one to 14 (0x0e) at
     * RES_Z7. RES_a7 starts a new climb at 7 that reaches 0x1a (26) at RES_t7, and RES_v7 goes
     * back to 0 and counts to 4 at RES_z7.
     */
    public static final int RES_J7 = 0x00000000;

    public static final int RES_J8 = 0x00000032;

    public static final int RES_K = 0x00000004;

    public static final int RES_K3 = 0x00000002;

    public static final int RES_K5 = 0x0000001e;

    public static final int RES_K8 = 0x00000033;

    public static final int RES_L = 0x00000005;

    /**
     * RES_L0 to RES_Z0 count from 0 to 14 (0x0e). A separate lower-case run, RES_j0 to RES_z0,
     * counts from 0 to 16 (0x10). RES_f0, RES_g0 and RES_h0 form a third run of 0, 1, 2.
     */
    public static final int RES_L0 = 0x00000000;

    public static final int RES_L3 = 0x00000003;

    public static final int RES_L5 = 0x0000001f;

    public static final int RES_L7 = 0x00000000;

    public static final int RES_L8 = 0x00000034;

    public static final int RES_M = 0x00000006;

    public static final int RES_M0 = 0x00000001;

    public static final int RES_M3 = 0x00000004;

    /**
     * RES_M4 to RES_Q4 run from 0 to 4. RES_S4 starts again at 0 and climbs to 7 at RES_Z4. RES_a4
     * repeats that 7 before the run goes on to 0x0a (10) at RES_d4.
     */
    public static final int RES_M4 = 0x00000000;

    public static final int RES_M5 = 0x00000020;

    public static final int RES_M7 = 0x00000001;

    public static final int RES_M8 = 0x00000035;

    public static final int RES_N = 0x00000007;

    public static final int RES_N0 = 0x00000002;

    public static final int RES_N3 = 0x00000005;

    public static final int RES_N4 = 0x00000001;

    public static final int RES_N5 = 0x00000021;

    public static final int RES_N7 = 0x00000002;

    public static final int RES_N8 = 0x00000036;

    public static final int RES_O = 0x00000008;

    public static final int RES_O0 = 0x00000003;

    public static final int RES_O3 = 0x00000006;

    public static final int RES_O4 = 0x00000002;

    public static final int RES_O5 = 0x00000022;

    public static final int RES_O7 = 0x00000003;

    public static final int RES_O8 = 0x00000037;

    public static final int RES_P = 0x00000009;

    public static final int RES_P0 = 0x00000004;

    public static final int RES_P3 = 0x00000007;

    public static final int RES_P4 = 0x00000003;

    public static final int RES_P7 = 0x00000004;

    public static final int RES_P8 = 0x00000038;

    public static final int RES_Q = 0x0000000a;

    public static final int RES_Q0 = 0x00000005;

    public static final int RES_Q3 = 0x00000008;

    public static final int RES_Q4 = 0x00000004;

    public static final int RES_Q7 = 0x00000005;

    public static final int RES_Q8 = 0x00000039;

    public static final int RES_R = 0x0000000b;

    public static final int RES_R0 = 0x00000006;

    public static final int RES_R3 = 0x00000009;

    public static final int RES_R7 = 0x00000006;

    public static final int RES_R8 = 0x0000003a;

    public static final int RES_S = 0x0000000c;

    public static final int RES_S0 = 0x00000007;

    /**
     * RES_S2 to RES_X2 count from 0 to 5. Lower-case RES_b2 to RES_n2 count from 0 to 12 (0x0c),
     * and RES_o2 and RES_p2 follow with 15 and 16.
     */
    public static final int RES_S2 = 0x00000000;

    public static final int RES_S4 = 0x00000000;

    public static final int RES_S7 = 0x00000007;

    public static final int RES_S8 = 0x0000003b;

    public static final int RES_T = 0x0000000d;

    public static final int RES_T0 = 0x00000008;

    public static final int RES_T2 = 0x00000001;

    public static final int RES_T4 = 0x00000001;

    /**
     * RES_T6 to RES_Z6 count from 0 to 6. Lower-case RES_g6 to RES_p6 count from 0 to 9, and
     * RES_s6 to RES_w6 run from 2 to 6.
     */
    public static final int RES_T6 = 0x00000000;

    public static final int RES_T7 = 0x00000008;

    /**
     * 0x3e is 62, three above RES_S8's 0x3b. RES_T8 to RES_Z8 climb to 0x44 (68). A position of 62
     * is in bounds only for arrays of 63 or more entries, such as RES_E (127), RES_N1 (124),
     * RES_Q1 (122), RES_O1 (115), RES_K2 (76) or RES_K7 (72).
     */
    public static final int RES_T8 = 0x0000003e;

    public static final int RES_U = 0x0000000e;

    public static final int RES_U0 = 0x00000009;

    public static final int RES_U2 = 0x00000002;

    /**
     * RES_U3 to RES_Y3 count from 0 to 4, and RES_Z3 is 6. In lower case, RES_a3 to RES_p3 count
     * from 1 to 16 (0x10), RES_q3 to RES_s3 hold 19 to 21, and RES_u3 to RES_x3 start again at 0.
     */
    public static final int RES_U3 = 0x00000000;

    public static final int RES_U4 = 0x00000002;

    public static final int RES_U6 = 0x00000001;

    public static final int RES_U7 = 0x00000009;

    public static final int RES_U8 = 0x0000003f;

    public static final int RES_V = 0x0000000f;

    public static final int RES_V0 = 0x0000000a;

    public static final int RES_V2 = 0x00000003;

    public static final int RES_V3 = 0x00000001;

    public static final int RES_V4 = 0x00000003;

    /**
     * The digit-5 values start again at 0 here. In lower case, RES_a5 to RES_f5 count from 8 to
     * 13, and RES_i5 to RES_z5 count from 0 to 17 (0x11).
     */
    public static final int RES_V5 = 0x00000000;

    public static final int RES_V6 = 0x00000002;

    public static final int RES_V7 = 0x0000000a;

    public static final int RES_V8 = 0x00000040;

    public static final int RES_W = 0x00000010;

    public static final int RES_W0 = 0x0000000b;

    public static final int RES_W2 = 0x00000004;

    public static final int RES_W3 = 0x00000002;

    public static final int RES_W4 = 0x00000004;

    public static final int RES_W6 = 0x00000003;

    public static final int RES_W7 = 0x0000000b;

    public static final int RES_W8 = 0x00000041;

    public static final int RES_X = 0x00000011;

    public static final int RES_X0 = 0x0000000c;

    public static final int RES_X2 = 0x00000005;

    public static final int RES_X3 = 0x00000003;

    public static final int RES_X4 = 0x00000005;

    public static final int RES_X6 = 0x00000004;

    public static final int RES_X7 = 0x0000000c;

    public static final int RES_X8 = 0x00000042;

    public static final int RES_Y = 0x00000012;

    public static final int RES_Y0 = 0x0000000d;

    /**
     * RES_Y1 and RES_Z1 hold 0 and 1. RES_a1 then jumps to 0x0f (15), and the lower-case digit-1
     * values climb by one to 0x25 (37) at RES_w1. RES_x1, RES_y1 and RES_z1 hold 39, 40 and 41.
     */
    public static final int RES_Y1 = 0x00000000;

    public static final int RES_Y3 = 0x00000004;

    public static final int RES_Y4 = 0x00000006;

    public static final int RES_Y6 = 0x00000005;

    public static final int RES_Y7 = 0x0000000d;

    public static final int RES_Y8 = 0x00000043;

    public static final int RES_Z = 0x00000013;

    public static final int RES_Z0 = 0x0000000e;

    public static final int RES_Z1 = 0x00000001;

    public static final int RES_Z2 = 0x00000000;

    public static final int RES_Z3 = 0x00000006;

    public static final int RES_Z4 = 0x00000007;

    public static final int RES_Z6 = 0x00000006;

    public static final int RES_Z7 = 0x0000000e;

    public static final int RES_Z8 = 0x00000044;

    public static final int RES_a0 = 0x00000014;

    public static final int RES_a1 = 0x0000000f;

    public static final int RES_a3 = 0x00000001;

    public static final int RES_a4 = 0x00000007;

    public static final int RES_a5 = 0x00000008;

    public static final int RES_a6 = 0x00000000;

    public static final int RES_a7 = 0x00000007;

    /**
     * RES_a8 to RES_z8 form an unbroken run of 26 values, from 15 to 40 (0x28). The top of that
     * run, 40, needs an array of at least 41 entries, for example RES_K0, which has 42.
     */
    public static final int RES_a8 = 0x0000000f;

    /**
     * 69. Together with RES_b9 (70) and RES_c9 (71), these are the highest scalar values in this
     * class. 71 is exactly the last valid position of a 72-entry array such as RES_K7. Used on a
     * 70-entry array, it throws ArrayIndexOutOfBoundsException.
     */
    public static final int RES_a9 = 0x00000045;

    public static final int RES_b0 = 0x00000015;

    public static final int RES_b1 = 0x00000010;

    public static final int RES_b2 = 0x00000000;

    public static final int RES_b3 = 0x00000002;

    public static final int RES_b4 = 0x00000008;

    public static final int RES_b5 = 0x00000009;

    public static final int RES_b7 = 0x00000008;

    public static final int RES_b8 = 0x00000010;

    public static final int RES_b9 = 0x00000046;

    public static final int RES_c1 = 0x00000011;

    public static final int RES_c2 = 0x00000001;

    public static final int RES_c3 = 0x00000003;

    public static final int RES_c4 = 0x00000009;

    public static final int RES_c5 = 0x0000000a;

    public static final int RES_c6 = 0x00000000;

    public static final int RES_c7 = 0x00000009;

    public static final int RES_c8 = 0x00000011;

    public static final int RES_c9 = 0x00000047;

    public static final int RES_d1 = 0x00000012;

    public static final int RES_d2 = 0x00000002;

    public static final int RES_d3 = 0x00000004;

    public static final int RES_d4 = 0x0000000a;

    public static final int RES_d5 = 0x0000000b;

    public static final int RES_d7 = 0x0000000a;

    public static final int RES_d8 = 0x00000012;

    public static final int RES_e1 = 0x00000013;

    public static final int RES_e2 = 0x00000003;

    public static final int RES_e3 = 0x00000005;

    public static final int RES_e5 = 0x0000000c;

    public static final int RES_e7 = 0x0000000b;

    public static final int RES_e8 = 0x00000013;

    /**
     * RES_e9, RES_f9 and RES_g9 form a short run of 0, 1, 2. The same pattern of starting again at
     * 0 shows up in RES_h4 and RES_i4, RES_k4 and RES_l4, RES_o4 to RES_q4, RES_s4 to RES_u4, and
     * RES_x4 to RES_z4.
     */
    public static final int RES_e9 = 0x00000000;

    public static final int RES_f0 = 0x00000000;

    public static final int RES_f1 = 0x00000014;

    public static final int RES_f2 = 0x00000004;

    public static final int RES_f3 = 0x00000006;

    public static final int RES_f5 = 0x0000000d;

    public static final int RES_f7 = 0x0000000c;

    public static final int RES_f8 = 0x00000014;

    public static final int RES_f9 = 0x00000001;

    public static final int RES_g0 = 0x00000001;

    public static final int RES_g1 = 0x00000015;

    public static final int RES_g2 = 0x00000005;

    public static final int RES_g3 = 0x00000007;

    public static final int RES_g6 = 0x00000000;

    public static final int RES_g7 = 0x0000000d;

    public static final int RES_g8 = 0x00000015;

    public static final int RES_g9 = 0x00000002;

    public static final int RES_h0 = 0x00000002;

    public static final int RES_h1 = 0x00000016;

    public static final int RES_h2 = 0x00000006;

    public static final int RES_h3 = 0x00000008;

    public static final int RES_h4 = 0x00000000;

    public static final int RES_h6 = 0x00000001;

    public static final int RES_h7 = 0x0000000e;

    public static final int RES_h8 = 0x00000016;

    public static final int RES_i1 = 0x00000017;

    public static final int RES_i2 = 0x00000007;

    public static final int RES_i3 = 0x00000009;

    public static final int RES_i4 = 0x00000001;

    public static final int RES_i5 = 0x00000000;

    public static final int RES_i6 = 0x00000002;

    public static final int RES_i7 = 0x0000000f;

    public static final int RES_i8 = 0x00000017;

    public static final int RES_j0 = 0x00000000;

    public static final int RES_j1 = 0x00000018;

    public static final int RES_j2 = 0x00000008;

    public static final int RES_j3 = 0x0000000a;

    public static final int RES_j5 = 0x00000001;

    public static final int RES_j6 = 0x00000003;

    public static final int RES_j7 = 0x00000010;

    public static final int RES_j8 = 0x00000018;

    public static final int RES_k0 = 0x00000001;

    public static final int RES_k1 = 0x00000019;

    public static final int RES_k2 = 0x00000009;

    public static final int RES_k3 = 0x0000000b;

    public static final int RES_k4 = 0x00000000;

    public static final int RES_k5 = 0x00000002;

    public static final int RES_k6 = 0x00000004;

    public static final int RES_k7 = 0x00000011;

    public static final int RES_k8 = 0x00000019;

    /**
     * RES_l to RES_t count from 0 to 8 in letter order, and RES_w, RES_x and RES_y start again at
     * 0, 1, 2. These digitless lower-case names are scalars, yet RES_a to RES_k, RES_u, RES_v and
     * RES_z, also without a digit, name arrays. Neither the case nor the presence of a digit tells
     * a scalar from an array.
     */
    public static final int RES_l = 0x00000000;

    public static final int RES_l0 = 0x00000002;

    public static final int RES_l1 = 0x0000001a;

    public static final int RES_l2 = 0x0000000a;

    public static final int RES_l3 = 0x0000000c;

    public static final int RES_l4 = 0x00000001;

    public static final int RES_l5 = 0x00000003;

    public static final int RES_l6 = 0x00000005;

    public static final int RES_l7 = 0x00000012;

    public static final int RES_l8 = 0x0000001a;

    public static final int RES_m = 0x00000001;

    public static final int RES_m0 = 0x00000003;

    public static final int RES_m1 = 0x0000001b;

    public static final int RES_m2 = 0x0000000b;

    public static final int RES_m3 = 0x0000000d;

    public static final int RES_m5 = 0x00000004;

    public static final int RES_m6 = 0x00000006;

    public static final int RES_m7 = 0x00000013;

    public static final int RES_m8 = 0x0000001b;

    public static final int RES_n = 0x00000002;

    public static final int RES_n0 = 0x00000004;

    public static final int RES_n1 = 0x0000001c;

    public static final int RES_n2 = 0x0000000c;

    public static final int RES_n3 = 0x0000000e;

    public static final int RES_n5 = 0x00000005;

    public static final int RES_n6 = 0x00000007;

    public static final int RES_n7 = 0x00000014;

    public static final int RES_n8 = 0x0000001c;

    public static final int RES_o = 0x00000003;

    public static final int RES_o0 = 0x00000005;

    public static final int RES_o1 = 0x0000001d;

    public static final int RES_o2 = 0x0000000f;

    public static final int RES_o3 = 0x0000000f;

    public static final int RES_o4 = 0x00000000;

    public static final int RES_o5 = 0x00000006;

    public static final int RES_o6 = 0x00000008;

    public static final int RES_o7 = 0x00000015;

    public static final int RES_o8 = 0x0000001d;

    public static final int RES_p = 0x00000004;

    public static final int RES_p0 = 0x00000006;

    public static final int RES_p1 = 0x0000001e;

    public static final int RES_p2 = 0x00000010;

    public static final int RES_p3 = 0x00000010;

    public static final int RES_p4 = 0x00000001;

    public static final int RES_p5 = 0x00000007;

    public static final int RES_p6 = 0x00000009;

    public static final int RES_p7 = 0x00000016;

    public static final int RES_p8 = 0x0000001e;

    public static final int RES_q = 0x00000005;

    public static final int RES_q0 = 0x00000007;

    public static final int RES_q1 = 0x0000001f;

    public static final int RES_q3 = 0x00000013;

    public static final int RES_q4 = 0x00000002;

    public static final int RES_q5 = 0x00000008;

    public static final int RES_q7 = 0x00000017;

    public static final int RES_q8 = 0x0000001f;

    public static final int RES_r = 0x00000006;

    public static final int RES_r0 = 0x00000008;

    public static final int RES_r1 = 0x00000020;

    public static final int RES_r2 = 0x00000000;

    public static final int RES_r3 = 0x00000014;

    public static final int RES_r5 = 0x00000009;

    public static final int RES_r7 = 0x00000018;

    public static final int RES_r8 = 0x00000020;

    public static final int RES_s = 0x00000007;

    public static final int RES_s0 = 0x00000009;

    public static final int RES_s1 = 0x00000021;

    public static final int RES_s3 = 0x00000015;

    public static final int RES_s4 = 0x00000000;

    public static final int RES_s5 = 0x0000000a;

    public static final int RES_s6 = 0x00000002;

    public static final int RES_s7 = 0x00000019;

    public static final int RES_s8 = 0x00000021;

    public static final int RES_t = 0x00000008;

    public static final int RES_t0 = 0x0000000a;

    public static final int RES_t1 = 0x00000022;

    public static final int RES_t4 = 0x00000001;

    public static final int RES_t5 = 0x0000000b;

    public static final int RES_t6 = 0x00000003;

    public static final int RES_t7 = 0x0000001a;

    public static final int RES_t8 = 0x00000022;

    public static final int RES_u0 = 0x0000000b;

    public static final int RES_u1 = 0x00000023;

    public static final int RES_u3 = 0x00000000;

    public static final int RES_u4 = 0x00000002;

    public static final int RES_u5 = 0x0000000c;

    public static final int RES_u6 = 0x00000004;

    public static final int RES_u8 = 0x00000023;

    public static final int RES_v0 = 0x0000000c;

    public static final int RES_v1 = 0x00000024;

    public static final int RES_v3 = 0x00000001;

    public static final int RES_v5 = 0x0000000d;

    public static final int RES_v6 = 0x00000005;

    public static final int RES_v7 = 0x00000000;

    public static final int RES_v8 = 0x00000024;

    public static final int RES_w = 0x00000000;

    public static final int RES_w0 = 0x0000000d;

    public static final int RES_w1 = 0x00000025;

    public static final int RES_w2 = 0x00000000;

    public static final int RES_w3 = 0x00000002;

    public static final int RES_w5 = 0x0000000e;

    public static final int RES_w6 = 0x00000006;

    public static final int RES_w7 = 0x00000001;

    public static final int RES_w8 = 0x00000025;

    public static final int RES_x = 0x00000001;

    public static final int RES_x0 = 0x0000000e;

    public static final int RES_x1 = 0x00000027;

    public static final int RES_x2 = 0x00000001;

    public static final int RES_x3 = 0x00000003;

    public static final int RES_x4 = 0x00000000;

    public static final int RES_x5 = 0x0000000f;

    public static final int RES_x7 = 0x00000002;

    public static final int RES_x8 = 0x00000026;

    public static final int RES_y = 0x00000002;

    public static final int RES_y0 = 0x0000000f;

    public static final int RES_y1 = 0x00000028;

    public static final int RES_y2 = 0x00000002;

    public static final int RES_y4 = 0x00000001;

    public static final int RES_y5 = 0x00000010;

    public static final int RES_y7 = 0x00000003;

    public static final int RES_y8 = 0x00000027;

    public static final int RES_z0 = 0x00000010;

    public static final int RES_z1 = 0x00000029;

    public static final int RES_z3 = 0x00000001;

    public static final int RES_z4 = 0x00000002;

    public static final int RES_z5 = 0x00000011;

    public static final int RES_z7 = 0x00000004;

    public static final int RES_z8 = 0x00000028;

    /**
     * 29 ids in ascending order, all in the 2.13 billion range, so positions 0 to 28 are valid.
     * Inserting or removing an entry shifts the position of every later id, which changes what any
     * scalar used as a position here selects. The value at position 12, 2130903473, is also the
     * only entry of RES_V1.
     */
    public static final int[] RES_a = new int[]{2130903115, 2130903122, 2130903123, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375,
            2130903376, 2130903415, 2130903438, 2130903439, 2130903473, 2130903603, 2130903611, 2130903617,
            2130903618, 2130903622, 2130903641, 2130903663, 2130903798, 2130903930, 2130903986, 2130903994,
            2130903995, 2130904164, 2130904168, 2130904302, 2130904316};

    /**
     * One entry, so only position 0 is valid. The same value also opens RES_S1, RES_M2 and RES_h5.
     */
    public static final int[] RES_b = new int[]{16842931};

    /**
     * One entry. The same value is position 0 of RES_I0, position 3 of RES_K7 and position 4 of
     * RES_i9.
     */
    public static final int[] RES_c = new int[]{16843071};

    /**
     * Zero length. A loop over it runs no times, and reading any position, even 0, throws
     * ArrayIndexOutOfBoundsException. RES_z is built the same way, but each array initializer
     * creates its own object, so RES_d == RES_z is false.
     */
    public static final int[] RES_d = new int[]{};

    /**
     * Six ascending ids. Five of them (the first two, 2130903603, 2130904168 and 2130904316) also
     * appear in RES_a; 2130903285 does not.
     */
    public static final int[] RES_e = new int[]{2130903115, 2130903122, 2130903285, 2130903603, 2130904168, 2130904316};

    public static final int[] RES_f = new int[]{2130903504, 2130903647};

    /**
     * Eight ids: one small value first, then seven large ones in ascending order. The small value,
     * 16842994, is also position 1 of RES_R6 and of RES_p9.
     */
    public static final int[] RES_g = new int[]{16842994, 2130903190, 2130903193, 2130903787, 2130903788, 2130903925, 2130904096, 2130904104};

    /**
     * Six small ids. RES_M6 holds the same six values in the same order, so a given position
     * selects the same value in both. They are separate objects, though, so a write to one array's
     * elements does not show in the other.
     */
    public static final int[] RES_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * Two ids. The second, 16843161, is also the first entry of RES_j and the only entry of
     * RES_N6.
     */
    public static final int[] RES_i = new int[]{16842960, 16843161};

    public static final int[] RES_j = new int[]{16843161, 16843849, 16843850, 16843851};

    /**
     * Nine ascending ids, three small followed by six large, so positions 0 to 8 are valid.
     */
    public static final int[] RES_k = new int[]{16842964, 16843919, 16844096, 2130903473, 2130903505, 2130903776, 2130903777, 2130903778,
            2130904154};

    public static final int[] RES_u = new int[]{2130904145, 2130904146, 2130904150, 2130904151};

    public static final int[] RES_v = new int[]{2130903771, 2130903772, 2130903773};

    /**
     * Zero length, like RES_d. Only its length, 0, can be read without an exception.
     */
    public static final int[] RES_z = new int[]{};

    /**
     * Four ids, one small then three large. RES_B, just below, has the same shape.
     */
    public static final int[] RES_A = new int[]{16843033, 2130904131, 2130904299, 2130904300};

    public static final int[] RES_B = new int[]{16843074, 2130904293, 2130904294, 2130904295};

    /**
     * Seven small ids. The first, 16842804, also opens RES_D, RES_K0, RES_r4, RES_d6, RES_e6,
     * RES_d9 and RES_i9.
     */
    public static final int[] RES_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * 22 ids: one small value at position 0, then 21 large ones in ascending order. Its last four
     * values (2130903577, 2130903586, 2130904212 and 2130904267) are also the last four of RES_u7.
     */
    public static final int[] RES_D = new int[]{16842804, 2130903109, 2130903110, 2130903111, 2130903112, 2130903113, 2130903454, 2130903455,
            2130903456, 2130903457, 2130903459, 2130903460, 2130903461, 2130903462, 2130903477, 2130903539,
            2130903577, 2130903586, 2130903690, 2130903780, 2130904212, 2130904267};

    /**
     * 127 ids, the longest array in this class. The first two are small and the rest are large and
     * ascending. Every scalar here, up to 0x47 (71), is a valid position in this array; position
     * 71, for example, holds 2130903617.
     */
    public static final int[] RES_E = new int[]{16842839, 16842926, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048,
            2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903057,
            2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
            2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073,
            2130903074, 2130903075, 2130903080, 2130903083, 2130903084, 2130903085, 2130903086, 2130903107,
            2130903163, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186, 2130903195, 2130903196,
            2130903222, 2130903233, 2130903298, 2130903299, 2130903300, 2130903302, 2130903303, 2130903304,
            2130903305, 2130903330, 2130903332, 2130903355, 2130903386, 2130903435, 2130903436, 2130903437,
            2130903444, 2130903449, 2130903466, 2130903467, 2130903470, 2130903471, 2130903472, 2130903617,
            2130903635, 2130903783, 2130903784, 2130903785, 2130903786, 2130903789, 2130903790, 2130903791,
            2130903792, 2130903793, 2130903794, 2130903795, 2130903796, 2130903797, 2130903957, 2130903958,
            2130903959, 2130903985, 2130903987, 2130904003, 2130904006, 2130904007, 2130904008, 2130904055,
            2130904058, 2130904059, 2130904060, 2130904119, 2130904120, 2130904176, 2130904235, 2130904237,
            2130904238, 2130904239, 2130904241, 2130904242, 2130904243, 2130904244, 2130904255, 2130904256,
            2130904319, 2130904320, 2130904322, 2130904323, 2130904361, 2130904375, 2130904376, 2130904377,
            2130904378, 2130904379, 2130904380, 2130904381, 2130904382, 2130904383, 2130904384};

    /**
     * 22 large ids in ascending order, positions 0 to 21.
     */
    public static final int[] RES_F = new int[]{2130903116, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903134, 2130903135,
            2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903619,
            2130903620, 2130903854, 2130903937, 2130903939, 2130904359, 2130904360};

    public static final int[] RES_c0 = new int[]{16843065, 2130903608, 2130903642, 2130903868, 2130904086, 2130904088, 2130904331, 2130904334,
            2130904339};

    /**
     * 17 ids, positions 0 to 16. The value 2130903473 shared with RES_V1 sits at position 2 here.
     */
    public static final int[] RES_d0 = new int[]{2130903082, 2130903124, 2130903473, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527,
            2130903528, 2130903529, 2130903612, 2130903863, 2130903929, 2130903950, 2130903952, 2130903953,
            2130904018};

    /**
     * Three ids. The first, 16843072, is also position 1 of RES_I0.
     */
    public static final int[] RES_e0 = new int[]{16843072, 2130903361, 2130903657};

    /**
     * 24 ids. Positions 14 to 20 hold the same seven values, in the same order, as the whole of
     * RES_E2, so position p in RES_E2 matches position p + 14 here. For example, RES_E2[0] and
     * RES_i0[14] are both 2130903803.
     */
    public static final int[] RES_i0 = new int[]{16843039, 16843040, 16843840, 2130903124, 2130903149, 2130903150, 2130903151, 2130903152,
            2130903153, 2130903155, 2130903156, 2130903157, 2130903158, 2130903594, 2130903803, 2130903804,
            2130903805, 2130903950, 2130903952, 2130903953, 2130903956, 2130904073, 2130904081, 2130904085};

    public static final int[] RES_G0 = new int[]{2130903089};

    public static final int[] RES_H0 = new int[]{2130904002, 2130904084};

    /**
     * 13 ids, two small then eleven large, positions 0 to 12. Its values 2130903377, 378, 380, 381
     * and 383 also occur in RES_q6, which has 379 and 382 between them. Equal values therefore sit
     * at different positions: 2130903380 is RES_I0[10] but RES_q6[3].
     */
    public static final int[] RES_I0 = new int[]{16843071, 16843072, 2130903199, 2130903200, 2130903201, 2130903203, 2130903204, 2130903205,
            2130903377, 2130903378, 2130903380, 2130903381, 2130903383};

    public static final int[] RES_J0 = new int[]{16843016, 2130903219, 2130903220, 2130903221};

    /**
     * 42 ids: seven small followed by 35 large, ascending, so positions 0 to 41 are valid. Any
     * value from the RES_a8 to RES_z8 run, which tops out at 40, stays in bounds here.
     */
    public static final int[] RES_K0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903225, 2130903226,
            2130903230, 2130903231, 2130903234, 2130903235, 2130903236, 2130903238, 2130903239, 2130903240,
            2130903241, 2130903242, 2130903243, 2130903244, 2130903249, 2130903250, 2130903251, 2130903253,
            2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903491,
            2130903609, 2130903623, 2130903627, 2130904021, 2130904073, 2130904081, 2130904093, 2130904257,
            2130904272};

    /**
     * Seven large ids. It shares 2130904061 and 2130904106 with RES_t3.
     */
    public static final int[] RES_A1 = new int[]{2130903224, 2130903245, 2130903246, 2130903247, 2130904061, 2130904105, 2130904106};

    public static final int[] RES_B1 = new int[]{2130903643, 2130903645, 2130903646};

    public static final int[] RES_C1 = new int[]{2130903274, 2130903277};

    public static final int[] RES_F1 = new int[]{2130903275, 2130903834, 2130904062};

    /**
     * 24 large ids, positions 0 to 23. 2130904302 sits at position 18 here and at position 27 in
     * RES_a.
     */
    public static final int[] RES_J1 = new int[]{2130903289, 2130903290, 2130903291, 2130903384, 2130903507, 2130903508, 2130903509, 2130903510,
            2130903511, 2130903512, 2130903513, 2130903514, 2130903522, 2130903588, 2130903858, 2130904049,
            2130904051, 2130904155, 2130904302, 2130904304, 2130904305, 2130904312, 2130904315, 2130904318};

    public static final int[] RES_K1 = new int[]{2130903701, 2130903702};

    /**
     * Five ids, three small then two large. 16843173 also opens RES_C2 and is position 2 of
     * RES_L4.
     */
    public static final int[] RES_L1 = new int[]{16843173, 16843551, 16844359, 2130903090, 2130903686};

    public static final int[] RES_M1 = new int[]{16843015, 2130903187, 2130903197, 2130903198};

    /**
     * 124 ids, positions 0 to 123. It matches RES_Q1 only through position 12, after which RES_Q1
     * inserts two values. As a result 16843551 is at position 13 here but at 15 in RES_Q1, so a
     * position taken from one array does not pick the same id in the other.
     */
    public static final int[] RES_N1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903094, 2130903097,
            2130903144, 2130903145, 2130903146, 2130903218, 2130903366, 2130903367, 2130903453, 2130903557,
            2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565,
            2130903566, 2130903567, 2130903568, 2130903569, 2130903571, 2130903572, 2130903573, 2130903574,
            2130903575, 2130903599, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903708,
            2130903709, 2130903710, 2130903711, 2130903712, 2130903713, 2130903714, 2130903715, 2130903716,
            2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723, 2130903724,
            2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732,
            2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740,
            2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748,
            2130903750, 2130903751, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760,
            2130903761, 2130903764, 2130903775, 2130903919, 2130903920, 2130903965, 2130903972, 2130903978,
            2130903997, 2130903998, 2130903999, 2130904342, 2130904344, 2130904346, 2130904366};

    /**
     * 115 ids, positions 0 to 114. Like RES_N1, RES_Q1 and RES_K2, it opens with 16842948, the
     * only entry of RES_o9. It already differs from them at position 1, which holds 16842965 here
     * and 16842960 in RES_N1 and RES_Q1.
     */
    public static final int[] RES_O1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903144, 2130903145, 2130903146,
            2130903218, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903363, 2130903366,
            2130903367, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563,
            2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903571, 2130903572,
            2130903573, 2130903574, 2130903575, 2130903599, 2130903694, 2130903703, 2130903704, 2130903705,
            2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712, 2130903713,
            2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721,
            2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729,
            2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737,
            2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745,
            2130903746, 2130903747, 2130903748, 2130903750, 2130903751, 2130903755, 2130903756, 2130903757,
            2130903758, 2130903759, 2130903760, 2130903761, 2130903764, 2130903769, 2130903775};

    public static final int[] RES_P1 = new int[]{2130903369, 2130903977};

    /**
     * 122 ids, positions 0 to 121. The small values run up to 16843840 at position 28, and the
     * large ones start at position 29 with 2130903094.
     */
    public static final int[] RES_Q1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130903094, 2130903097, 2130903144, 2130903145, 2130903146, 2130903218, 2130903362, 2130903366,
            2130903367, 2130903433, 2130903453, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561,
            2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569,
            2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903599, 2130903703, 2130903704,
            2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711, 2130903712,
            2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719, 2130903720,
            2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729,
            2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737,
            2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903745, 2130903746,
            2130903747, 2130903748, 2130903750, 2130903751, 2130903755, 2130903756, 2130903757, 2130903758,
            2130903759, 2130903760, 2130903761, 2130903764, 2130903775, 2130903919, 2130903920, 2130903965,
            2130903972, 2130903978, 2130903999, 2130904344, 2130904346};

    public static final int[] RES_R1 = new int[]{2130903685, 2130904153};

    public static final int[] RES_S1 = new int[]{16842931, 2130903698, 2130903699, 2130903700, 2130903749, 2130903762, 2130903763};

    /**
     * Eleven large ids in ascending order, positions 0 to 10.
     */
    public static final int[] RES_T1 = new int[]{2130903105, 2130903409, 2130903410, 2130903411, 2130903412, 2130903413, 2130903414, 2130903416,
            2130903417, 2130903418, 2130903865};

    public static final int[] RES_U1 = new int[]{2130903103, 2130903104, 2130903143, 2130903297, 2130903458, 2130903593, 2130904118, 2130904278};

    /**
     * One entry, 2130903473. The same id also occurs, each time at its own position, in arrays
     * such as RES_a, RES_k, RES_d0, RES_W1, RES_a2, RES_Y2, RES_R4, RES_h5, RES_d6 and RES_z6.
     */
    public static final int[] RES_V1 = new int[]{2130903473};

    public static final int[] RES_W1 = new int[]{2130903288, 2130903473, 2130903515, 2130903516, 2130903609, 2130904093, 2130904097};

    public static final int[] RES_X1 = new int[]{2130903147, 2130903148};

    public static final int[] RES_a2 = new int[]{16842766, 2130903124, 2130903125, 2130903162, 2130903473, 2130903491, 2130903530, 2130903531,
            2130903609, 2130903621, 2130903856, 2130903992, 2130904021, 2130904073, 2130904081, 2130904093,
            2130904355};

    /**
     * One entry, equal to RES_X1[0].
     */
    public static final int[] RES_q2 = new int[]{2130903147};

    public static final int[] RES_s2 = new int[]{2130903674, 2130903781};

    /**
     * Seven consecutive integers, 2130903578 to 2130903584.
     */
    public static final int[] RES_t2 = new int[]{2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584};

    public static final int[] RES_u2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903576, 2130903585, 2130903586, 2130903587,
            2130904351};

    public static final int[] RES_v2 = new int[]{16843017, 16843264, 2130903590};

    public static final int[] RES_z2 = new int[]{16842755, 16842960, 16842961};

    /**
     * Keeps the first and last values of RES_z2 but not its middle one. So 16842961 is position 2
     * in RES_z2 and position 1 here.
     */
    public static final int[] RES_A2 = new int[]{16842755, 16842961};

    public static final int[] RES_B2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};

    public static final int[] RES_C2 = new int[]{16843173, 16844052};

    public static final int[] RES_D2 = new int[]{2130903092, 2130903159, 2130903181, 2130903385, 2130903406, 2130903636, 2130903637, 2130903638,
            2130903639, 2130903948, 2130904023, 2130904024, 2130904026, 2130904368};

    public static final int[] RES_E2 = new int[]{2130903803, 2130903804, 2130903805, 2130903950, 2130903952, 2130903953, 2130903956};

    public static final int[] RES_F2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903408, 2130903591, 2130903919, 2130903921, 2130904342, 2130904344,
            2130904346};

    /**
     * 21 ids. The first 16 match RES_I2 position for position. The last five are shifted by one:
     * 2130904370 to 2130904374 here against 2130904369 to 2130904373 in RES_I2. Position 16
     * therefore holds 2130904370 here and 2130904369 there.
     */
    public static final int[] RES_G2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903408, 2130903591, 2130903919, 2130903921, 2130904344, 2130904346, 2130904370,
            2130904371, 2130904372, 2130904373, 2130904374};

    public static final int[] RES_H2 = new int[]{2130903408, 2130903453, 2130903591, 2130903683, 2130903921, 2130903965, 2130903967, 2130903968,
            2130903969, 2130903970, 2130904107, 2130904344};

    public static final int[] RES_I2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903408, 2130903591, 2130903919, 2130903921, 2130904344, 2130904346, 2130904369,
            2130904370, 2130904371, 2130904372, 2130904373};

    public static final int[] RES_J2 = new int[]{2130903591, 2130903921, 2130903922, 2130903923, 2130903940, 2130903942, 2130903943, 2130904348,
            2130904349, 2130904350, 2130904363, 2130904364, 2130904365};

    /**
     * 76 ids, positions 0 to 75, so the highest scalar here, 71, stays in bounds with four slots
     * to spare.
     */
    public static final int[] RES_K2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130903144, 2130903145, 2130903146, 2130903218, 2130903366, 2130903367, 2130903599, 2130903703,
            2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903710, 2130903711,
            2130903712, 2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903719,
            2130903720, 2130903721, 2130903722, 2130903723, 2130903724, 2130903725, 2130903726, 2130903727,
            2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735,
            2130903736, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744,
            2130903745, 2130903746, 2130903747, 2130903748, 2130903750, 2130903751, 2130903755, 2130903756,
            2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903764, 2130903775, 2130903855,
            2130903860, 2130903867, 2130903871};

    public static final int[] RES_L2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903439, 2130903447, 2130903861, 2130904092};

    public static final int[] RES_M2 = new int[]{16842931, 16842996, 16842997, 16843137};

    public static final int[] RES_N2 = new int[]{2130903640, 2130903644};

    public static final int[] RES_O2 = new int[]{16843436, 16843437};

    public static final int[] RES_P2 = new int[]{2130903117, 2130903118, 2130903119, 2130903120};

    /**
     * Six consecutive integers, 2130903806 to 2130903811.
     */
    public static final int[] RES_Q2 = new int[]{2130903806, 2130903807, 2130903808, 2130903809, 2130903810, 2130903811};

    public static final int[] RES_R2 = new int[]{16843296, 16843916, 2130904100, 2130904101, 2130904102, 2130904103};

    /**
     * 22 ids. Its small values 16843191 to 16843194, at positions 1 to 4, are also the first four
     * entries of RES_H3.
     */
    public static final int[] RES_Y2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903124, 2130903125, 2130903394,
            2130903473, 2130903622, 2130903624, 2130903625, 2130903626, 2130903628, 2130903629, 2130904021,
            2130904073, 2130904081, 2130904156, 2130904157, 2130904317};

    public static final int[] RES_t3 = new int[]{16842766, 2130903223, 2130904061, 2130904106};

    /**
     * Ten ids, ending in the consecutive values 2130904385, 2130904386 and 2130904387. Values this
     * large are still about 16.6 million below Integer.MAX_VALUE (2147483647), so they fit in an
     * int without turning negative.
     */
    public static final int[] RES_y3 = new int[]{16843277, 2130903421, 2130903422, 2130903423, 2130903424, 2130903935, 2130904005, 2130904385,
            2130904386, 2130904387};

    public static final int[] RES_H3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130903655, 2130903667, 2130903668, 2130903675,
            2130903676, 2130903680};

    public static final int[] RES_S3 = new int[]{16843237, 2130903202, 2130903225, 2130903227, 2130903228, 2130903229, 2130903230, 2130904021,
            2130904073, 2130904081, 2130904147, 2130904156, 2130904157};

    /**
     * Eleven ids, ending in 2130904357. That last value is also the only entry of RES_Q6.
     */
    public static final int[] RES_T3 = new int[]{16843015, 2130903187, 2130903189, 2130903191, 2130903192, 2130903197, 2130903217, 2130903232,
            2130903493, 2130903500, 2130904357};

    public static final int[] RES_e4 = new int[]{2130904148, 2130904149};

    public static final int[] RES_f4 = new int[]{2130903440, 2130903445, 2130903446, 2130903448, 2130903691};

    /**
     * Two ids, both also in RES_T3, at positions 5 and 10 there.
     */
    public static final int[] RES_g4 = new int[]{2130903197, 2130904357};

    /**
     * The pair 2130904073, 2130904081. The same adjacent pair also appears inside longer arrays
     * such as RES_i0, RES_K0, RES_a2, RES_S3, RES_q6, RES_r6, RES_z6 and RES_K7.
     */
    public static final int[] RES_j4 = new int[]{2130904073, 2130904081};

    public static final int[] RES_m4 = new int[]{2130904281, 2130904282, 2130904283, 2130904335, 2130904336, 2130904337};

    /**
     * Differs from RES_r4 only at position 0 (16843958 here, 16842804 there). Positions 1 and 2
     * hold the same two values in both arrays.
     */
    public static final int[] RES_n4 = new int[]{16843958, 16844159, 2130903780};

    public static final int[] RES_r4 = new int[]{16842804, 16844159, 2130903780};

    public static final int[] RES_v4 = new int[]{2130903276, 2130903684};

    public static final int[] RES_w4 = new int[]{2130903799, 2130903801, 2130903929, 2130904165, 2130904303};

    /**
     * Six small ids. All of them except 16843232 also appear in RES_D4.
     */
    public static final int[] RES_C4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * 23 ids, 13 small then 10 large, positions 0 to 22.
     */
    public static final int[] RES_D4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903056, 2130903076, 2130903078, 2130903091, 2130903370,
            2130903628, 2130903629, 2130903938, 2130904087, 2130904325};

    public static final int[] RES_E4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903991, 2130904158};

    /**
     * Six consecutive integers, 2130903872 to 2130903877.
     */
    public static final int[] RES_F4 = new int[]{2130903872, 2130903873, 2130903874, 2130903875, 2130903876, 2130903877};

    public static final int[] RES_G4 = new int[]{2130903094, 2130903097, 2130903453, 2130903918, 2130903920, 2130903965, 2130903997, 2130903998,
            2130903999, 2130904344};

    public static final int[] RES_H4 = new int[]{2130903941, 2130903944};

    public static final int[] RES_I4 = new int[]{2130903100, 2130903407, 2130903694, 2130903879, 2130903919, 2130904094};

    public static final int[] RES_J4 = new int[]{2130903425, 2130903695};

    /**
     * Three consecutive integers, 2130904209 to 2130904211.
     */
    public static final int[] RES_K4 = new int[]{2130904209, 2130904210, 2130904211};

    public static final int[] RES_L4 = new int[]{16843093, 16843097, 16843173, 2130903802, 2130904073};

    public static final int[] RES_R4 = new int[]{2130903124, 2130903473, 2130903653, 2130903654, 2130903659, 2130903660, 2130903664, 2130903665,
            2130903666, 2130903678, 2130903679, 2130903680, 2130903689, 2130903862};

    public static final int[] RES_g5 = new int[]{2130903602, 2130903662, 2130903864, 2130903950, 2130903956};

    /**
     * 35 ids, positions 0 to 34. It opens with the same value as RES_b.
     */
    public static final int[] RES_h5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130903165, 2130903445, 2130903446, 2130903464,
            2130903473, 2130903602, 2130903654, 2130903656, 2130903658, 2130903659, 2130903660, 2130903661,
            2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673,
            2130903677, 2130903680, 2130903681, 2130903862, 2130904073, 2130904081, 2130904159, 2130904160,
            2130904161, 2130904162, 2130904326};

    public static final int[] RES_P5 = new int[]{2130903273, 2130904207};

    /**
     * 19 large ids in ascending order, positions 0 to 18.
     */
    public static final int[] RES_Q5 = new int[]{2130903106, 2130903450, 2130903451, 2130903452, 2130903779, 2130903851, 2130903859, 2130903924,
            2130903933, 2130903946, 2130904022, 2130904126, 2130904127, 2130904128, 2130904129, 2130904130,
            2130904327, 2130904328, 2130904329};

    public static final int[] RES_R5 = new int[]{16843126, 16843465, 2130903947};

    public static final int[] RES_S5 = new int[]{2130904144};

    public static final int[] RES_T5 = new int[]{16842972, 16843551, 2130903737, 2130903919, 2130904366};

    /**
     * One entry. It is also position 1 of RES_F1.
     */
    public static final int[] RES_U5 = new int[]{2130903834};

    public static final int[] RES_W5 = new int[]{2130903869, 2130904358};

    public static final int[] RES_X5 = new int[]{2130903949, 2130903955};

    public static final int[] RES_Y5 = new int[]{16842948, 16842987, 16842993, 2130903532, 2130903533, 2130903534, 2130903535, 2130903536,
            2130903696, 2130904020, 2130904117, 2130904132};

    public static final int[] RES_Z5 = new int[]{2130903648};

    public static final int[] RES_b6 = new int[]{2130903154};

    public static final int[] RES_d6 = new int[]{16842804, 16843087, 16843088, 2130903426, 2130903429, 2130903473, 2130903589, 2130903610,
            2130903929, 2130904156, 2130904157, 2130904301};

    /**
     * 27 ids: seven small followed by 20 large, positions 0 to 26.
     */
    public static final int[] RES_e6 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903095, 2130903096,
            2130903108, 2130903278, 2130903360, 2130903428, 2130903595, 2130903602, 2130903610, 2130903630,
            2130903693, 2130904000, 2130904001, 2130904052, 2130904053, 2130904054, 2130904163, 2130904172,
            2130904356, 2130904367};

    /**
     * Ten ids: 2130903389 to 2130903393, then 2130903395 to 2130903399.
     */
    public static final int[] RES_f6 = new int[]{2130903389, 2130903390, 2130903391, 2130903392, 2130903393, 2130903395, 2130903396, 2130903397,
            2130903398, 2130903399};

    /**
     * Eleven ids. The last four are the pair 2130904073, 2130904081 followed by 2130904156,
     * 2130904157, and that final pair also closes RES_S3.
     */
    public static final int[] RES_q6 = new int[]{2130903377, 2130903378, 2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130904073,
            2130904081, 2130904156, 2130904157};

    public static final int[] RES_r6 = new int[]{16843039, 16843040, 16843840, 2130903124, 2130903149, 2130903388, 2130904073, 2130904081};

    /**
     * 25 ids, five small then 20 large, positions 0 to 24.
     */
    public static final int[] RES_x6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130903600, 2130903601, 2130903687, 2130903688,
            2130903870, 2130904279, 2130904280, 2130904284, 2130904285, 2130904286, 2130904290, 2130904291,
            2130904292, 2130904296, 2130904297, 2130904298, 2130904331, 2130904332, 2130904333, 2130904338};

    /**
     * Three consecutive integers, 2130904114 to 2130904116.
     */
    public static final int[] RES_y6 = new int[]{2130904114, 2130904115, 2130904116};

    public static final int[] RES_z6 = new int[]{16843039, 2130903077, 2130903098, 2130903121, 2130903124, 2130903125, 2130903473, 2130903852,
            2130904073, 2130904081};

    public static final int[] RES_K6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130903986};

    /**
     * Two ids. The second, 2130903368, is also the first entry of RES_l9.
     */
    public static final int[] RES_L6 = new int[]{16842960, 2130903368};

    public static final int[] RES_M6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int[] RES_N6 = new int[]{16843161};

    public static final int[] RES_O6 = new int[]{2130903430};

    public static final int[] RES_P6 = new int[]{16843044, 16843045, 16843074, 2130904095, 2130904125, 2130904174, 2130904175, 2130904177,
            2130904287, 2130904288, 2130904289, 2130904330, 2130904340, 2130904341};

    /**
     * One entry, 2130904357, which is also the last entry of RES_g4 and of RES_T3.
     */
    public static final int[] RES_Q6 = new int[]{2130904357};

    public static final int[] RES_R6 = new int[]{16842754, 16842994, 16843087};

    /**
     * 27 large ids. The first 22 are the consecutive integers 2130904178 to 2130904199, followed
     * by 2130904201, 2130904202 and 2130904204 to 2130904206.
     */
    public static final int[] RES_S6 = new int[]{2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183, 2130904184, 2130904185,
            2130904186, 2130904187, 2130904188, 2130904189, 2130904190, 2130904191, 2130904192, 2130904193,
            2130904194, 2130904195, 2130904196, 2130904197, 2130904198, 2130904199, 2130904201, 2130904202,
            2130904204, 2130904205, 2130904206};

    /**
     * 16 ids, twelve small then four large, positions 0 to 15.
     */
    public static final int[] RES_u7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903577, 2130903586, 2130904212, 2130904267};

    public static final int[] RES_I7 = new int[]{2130904262};

    /**
     * 72 ids: seven small followed by 65 large, ascending. The valid positions are 0 to 71, so
     * 0x47, the largest scalar here, is exactly its last valid position.
     */
    public static final int[] RES_K7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903170, 2130903171,
            2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903179,
            2130903180, 2130903400, 2130903401, 2130903402, 2130903403, 2130903404, 2130903405, 2130903479,
            2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903494,
            2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903501, 2130903502, 2130903506,
            2130903604, 2130903605, 2130903606, 2130903607, 2130903613, 2130903614, 2130903615, 2130903616,
            2130903960, 2130903961, 2130903962, 2130903963, 2130903964, 2130903974, 2130903975, 2130903976,
            2130903988, 2130903989, 2130903990, 2130904073, 2130904081, 2130904135, 2130904136, 2130904137,
            2130904138, 2130904139, 2130904140, 2130904141, 2130904169, 2130904170, 2130904171};

    public static final int[] RES_d9 = new int[]{16842804, 2130903489, 2130903490};

    /**
     * 30 ids. Positions 5 to 10 hold 2130903371 to 2130903376, the same values RES_a holds at
     * positions 3 to 8, so the offset between the two arrays is 2.
     */
    public static final int[] RES_h9 = new int[]{16842927, 16843072, 2130903188, 2130903286, 2130903287, 2130903371, 2130903372, 2130903373,
            2130903374, 2130903375, 2130903376, 2130903798, 2130903800, 2130903853, 2130903862, 2130903927,
            2130903928, 2130903986, 2130904164, 2130904166, 2130904167, 2130904302, 2130904306, 2130904307,
            2130904308, 2130904309, 2130904310, 2130904311, 2130904313, 2130904314};

    /**
     * Eight ids, seven small then one large, positions 0 to 7.
     */
    public static final int[] RES_i9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903124};

    /**
     * Twelve ids: eleven small ones (16843552 to 16843560, then 16843770 and 16843840), followed
     * by one large.
     */
    public static final int[] RES_j9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130904342};

    public static final int[] RES_k9 = new int[]{16842960, 2130903114, 2130903364, 2130903365, 2130903468, 2130903695, 2130903916, 2130903965,
            2130904133, 2130904343, 2130904345};

    /**
     * Five ids. The last four are the consecutive integers 2130904014 to 2130904017.
     */
    public static final int[] RES_l9 = new int[]{2130903368, 2130904014, 2130904015, 2130904016, 2130904017};

    public static final int[] RES_m9 = new int[]{16842752, 16842970, 2130903951, 2130903954, 2130904277};

    public static final int[] RES_n9 = new int[]{16842964, 2130903124, 2130903125};

    /**
     * One entry, so only position 0 is valid. The same value also opens RES_Y5 and is position 1
     * of RES_L2.
     */
    public static final int[] RES_o9 = new int[]{16842948};

    /**
     * Three small ids in ascending order; the last two, 16842994 and 16842995, are consecutive.
     * Position 1 holds the same value as RES_g[0].
     */
    public static final int[] RES_p9 = new int[]{16842960, 16842994, 16842995};

}
