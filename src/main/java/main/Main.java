/*
 * Reads start and goal coordinates from the command line and builds one fixed 40-row by 79-column
 * boolean grid. For each start/goal pair it runs a path planner over that grid and sends the
 * result over a Bluetooth link. main first fills the static arrays init_point and goal_point, then
 * opens and connects the communicator, and then calls attendRequest. attendRequest reads those
 * arrays, so parsing must come before it. Each pair gets its own PathPlannerController, while the
 * map array and the communicator are shared by all pairs.
 */
package main;

import controller.PathPlannerController;

import java.io.IOException;

import lejos.pc.comm.NXTCommException;

import robotCommunication.BluetoothCommunicator;

import util.Path;

public class Main {
    /**
     * One entry per request, holding the column at [0] and the flipped row at [1]; goal_point uses
     * the same layout and always has the same length. Both stay null until
     * definePontosInicialEFinal runs, so attendRequest would throw a NullPointerException if it
     * were called first.
     */
    static int[][] init_point;
    static int[][] goal_point;

    /**
     * Reads args in groups of four: start x, start y, goal x, goal y. Integer division drops any 1
     * to 3 trailing arguments, so 9 arguments give 2 pairs, and fewer than 4 give empty arrays and
     * no requests at all. A non-numeric argument makes Integer.parseInt throw
     * NumberFormatException.
     */
    private static void definePontosInicialEFinal(String[] args){
        int numPontos = args.length/4;
        init_point = new int[numPontos][2];
        goal_point = new int[numPontos][2];
        for (int i=0; i < numPontos; i++){
            init_point[i][0] = Integer.parseInt(args[4*i]);
            // The y value is mirrored into the 40-row map (rows 0 to 39), so input y 0 becomes row
            // 39, y 10 becomes row 29, and y 39 becomes row 0. No range check is made, so y 45
            // would give row -6; x is used unchanged.
            init_point[i][1] = 39 - Integer.parseInt(args[4*i+1]);
            goal_point[i][0] = Integer.parseInt(args[4*i+2]);
            goal_point[i][1] = 39 - Integer.parseInt(args[4*i+3]);
        }
    }

    /**
     * Builds a new grid on every call: 40 rows of 79 cells each, all false by default, with the
     * listed columns set to true. Rows 0, 1 and 23 have no true cells.
     */
    private static boolean[][] createMap() {
        // A jagged array whose rows are filled one at a time below; every index from 0 to 39 gets
        // its own 79-cell array before the map is returned, so no row is left null.
        boolean[][] map = new boolean[40][];
        map[0] = new boolean[79];
        map[1] = new boolean[79];
        boolean[] row2 = new boolean[79];
        // Consecutive columns marked across several rows form rectangular blocks. For example,
        // columns 5 to 8 stay true in every row from 2 through 9, and rows 8 and 9 widen that
        // block to start at column 3.
        row2[5] = true;
        row2[6] = true;
        row2[7] = true;
        row2[8] = true;
        row2[46] = true;
        row2[47] = true;
        row2[60] = true;
        row2[61] = true;
        row2[62] = true;

        map[2] = row2;
        boolean[] row3 = new boolean[79];
        row3[5] = true;
        row3[6] = true;
        row3[7] = true;
        row3[8] = true;
        row3[46] = true;
        row3[47] = true;
        row3[49] = true;
        row3[50] = true;
        row3[51] = true;
        row3[52] = true;
        row3[53] = true;
        row3[54] = true;
        row3[55] = true;
        row3[56] = true;
        row3[57] = true;
        row3[60] = true;
        row3[61] = true;
        row3[62] = true;

        map[3] = row3;
        boolean[] row4 = new boolean[79];
        // Columns 1 to 3 are marked only in row 4, so this is a one-row strip.
        row4[1] = true;
        row4[2] = true;
        row4[3] = true;
        row4[5] = true;
        row4[6] = true;
        row4[7] = true;
        row4[8] = true;
        row4[46] = true;
        row4[47] = true;
        row4[49] = true;
        row4[50] = true;
        row4[51] = true;
        row4[52] = true;
        row4[53] = true;
        row4[54] = true;
        row4[55] = true;
        row4[56] = true;
        row4[57] = true;
        row4[60] = true;
        row4[61] = true;
        row4[62] = true;

        map[4] = row4;
        boolean[] row5 = new boolean[79];
        row5[5] = true;
        row5[6] = true;
        row5[7] = true;
        row5[8] = true;
        row5[49] = true;
        row5[50] = true;
        row5[51] = true;
        row5[52] = true;
        row5[53] = true;
        row5[54] = true;
        row5[55] = true;
        row5[56] = true;
        row5[57] = true;

        map[5] = row5;
        boolean[] row6 = new boolean[79];
        row6[5] = true;
        row6[6] = true;
        row6[7] = true;
        row6[8] = true;

        map[6] = row6;
        boolean[] row7 = new boolean[79];
        row7[5] = true;
        row7[6] = true;
        row7[7] = true;
        row7[8] = true;

        map[7] = row7;
        boolean[] row8 = new boolean[79];
        row8[3] = true;
        row8[4] = true;
        row8[5] = true;
        row8[6] = true;
        row8[7] = true;
        row8[8] = true;
        // Columns 25 to 29 are true from row 8 through row 13, and rows 9 and 10 extend that block
        // to column 32.
        row8[25] = true;
        row8[26] = true;
        row8[27] = true;
        row8[28] = true;
        row8[29] = true;

        map[8] = row8;
        boolean[] row9 = new boolean[79];
        row9[3] = true;
        row9[4] = true;
        row9[5] = true;
        row9[6] = true;
        row9[7] = true;
        row9[8] = true;
        row9[25] = true;
        row9[26] = true;
        row9[27] = true;
        row9[28] = true;
        row9[29] = true;
        row9[30] = true;
        row9[31] = true;
        row9[32] = true;

        map[9] = row9;
        boolean[] row10 = new boolean[79];
        row10[25] = true;
        row10[26] = true;
        row10[27] = true;
        row10[28] = true;
        row10[29] = true;
        row10[30] = true;
        row10[31] = true;
        row10[32] = true;

        map[10] = row10;
        boolean[] row11 = new boolean[79];
        row11[25] = true;
        row11[26] = true;
        row11[27] = true;
        row11[28] = true;
        row11[29] = true;

        map[11] = row11;
        boolean[] row12 = new boolean[79];
        row12[25] = true;
        row12[26] = true;
        row12[27] = true;
        row12[28] = true;
        row12[29] = true;

        map[12] = row12;
        boolean[] row13 = new boolean[79];
        row13[25] = true;
        row13[26] = true;
        row13[27] = true;
        row13[28] = true;
        row13[29] = true;

        map[13] = row13;
        boolean[] row14 = new boolean[79];
        // Columns 74 to 76 are true in rows 14 to 16 and again in row 19. Rows 19 to 22 then widen
        // the block to columns 69 to 77.
        row14[74] = true;
        row14[75] = true;
        row14[76] = true;

        map[14] = row14;
        boolean[] row15 = new boolean[79];
        row15[74] = true;
        row15[75] = true;
        row15[76] = true;

        map[15] = row15;
        boolean[] row16 = new boolean[79];
        // Two seven- and six-column blocks, at columns 17 to 23 and 37 to 42, repeat unchanged in
        // rows 16 through 19.
        row16[17] = true;
        row16[18] = true;
        row16[19] = true;
        row16[20] = true;
        row16[21] = true;
        row16[22] = true;
        row16[23] = true;
        row16[37] = true;
        row16[38] = true;
        row16[39] = true;
        row16[40] = true;
        row16[41] = true;
        row16[42] = true;
        row16[74] = true;
        row16[75] = true;
        row16[76] = true;

        map[16] = row16;
        boolean[] row17 = new boolean[79];
        row17[17] = true;
        row17[18] = true;
        row17[19] = true;
        row17[20] = true;
        row17[21] = true;
        row17[22] = true;
        row17[23] = true;
        row17[37] = true;
        row17[38] = true;
        row17[39] = true;
        row17[40] = true;
        row17[41] = true;
        row17[42] = true;

        map[17] = row17;
        boolean[] row18 = new boolean[79];
        row18[17] = true;
        row18[18] = true;
        row18[19] = true;
        row18[20] = true;
        row18[21] = true;
        row18[22] = true;
        row18[23] = true;
        row18[37] = true;
        row18[38] = true;
        row18[39] = true;
        row18[40] = true;
        row18[41] = true;
        row18[42] = true;

        map[18] = row18;
        boolean[] row19 = new boolean[79];
        row19[17] = true;
        row19[18] = true;
        row19[19] = true;
        row19[20] = true;
        row19[21] = true;
        row19[22] = true;
        row19[23] = true;
        row19[37] = true;
        row19[38] = true;
        row19[39] = true;
        row19[40] = true;
        row19[41] = true;
        row19[42] = true;
        row19[69] = true;
        row19[70] = true;
        row19[71] = true;
        row19[72] = true;
        row19[73] = true;
        row19[74] = true;
        row19[75] = true;
        row19[76] = true;
        row19[77] = true;

        map[19] = row19;
        boolean[] row20 = new boolean[79];
        row20[69] = true;
        row20[70] = true;
        row20[71] = true;
        row20[72] = true;
        row20[73] = true;
        row20[74] = true;
        row20[75] = true;
        row20[76] = true;
        row20[77] = true;

        map[20] = row20;
        boolean[] row21 = new boolean[79];
        row21[69] = true;
        row21[70] = true;
        row21[71] = true;
        row21[72] = true;
        row21[73] = true;
        row21[74] = true;
        row21[75] = true;
        row21[76] = true;
        row21[77] = true;

        map[21] = row21;
        boolean[] row22 = new boolean[79];
        row22[69] = true;
        row22[70] = true;
        row22[71] = true;
        row22[72] = true;
        row22[73] = true;
        row22[74] = true;
        row22[75] = true;
        row22[76] = true;
        row22[77] = true;

        map[22] = row22;
        // Row 23 has no true cells and separates the upper blocks from the lower ones.
        map[23] = new boolean[79];
        boolean[] row24 = new boolean[79];
        // Columns 32 to 40 are true in rows 24 to 27. From row 28 on, columns 33 to 36 continue
        // down to row 36.
        row24[32] = true;
        row24[33] = true;
        row24[34] = true;
        row24[35] = true;
        row24[36] = true;
        row24[37] = true;
        row24[38] = true;
        row24[39] = true;
        row24[40] = true;

        map[24] = row24;
        boolean[] row25 = new boolean[79];
        row25[32] = true;
        row25[33] = true;
        row25[34] = true;
        row25[35] = true;
        row25[36] = true;
        row25[37] = true;
        row25[38] = true;
        row25[39] = true;
        row25[40] = true;

        map[25] = row25;
        boolean[] row26 = new boolean[79];
        row26[32] = true;
        row26[33] = true;
        row26[34] = true;
        row26[35] = true;
        row26[36] = true;
        row26[37] = true;
        row26[38] = true;
        row26[39] = true;
        row26[40] = true;

        map[26] = row26;
        boolean[] row27 = new boolean[79];
        row27[32] = true;
        row27[33] = true;
        row27[34] = true;
        row27[35] = true;
        row27[36] = true;
        row27[37] = true;
        row27[38] = true;
        row27[39] = true;
        row27[40] = true;

        map[27] = row27;
        boolean[] row28 = new boolean[79];
        row28[33] = true;
        row28[34] = true;
        row28[35] = true;
        row28[36] = true;
        row28[39] = true;
        row28[40] = true;
        row28[41] = true;
        row28[42] = true;
        row28[51] = true;
        row28[52] = true;
        row28[53] = true;
        row28[54] = true;
        row28[55] = true;
        row28[56] = true;
        row28[59] = true;
        row28[60] = true;
        row28[61] = true;
        row28[62] = true;
        row28[63] = true;
        row28[64] = true;
        row28[65] = true;

        map[28] = row28;
        boolean[] row29 = new boolean[79];
        row29[33] = true;
        row29[34] = true;
        row29[35] = true;
        row29[36] = true;
        row29[39] = true;
        row29[40] = true;
        row29[41] = true;
        row29[42] = true;
        // Columns 45 to 47 begin in row 29 and stay true down to the last row, 39. Columns 56 to
        // 58 (from row 30) and 68 to 70 (from row 30) also reach row 39.
        row29[45] = true;
        row29[46] = true;
        row29[47] = true;
        row29[51] = true;
        row29[52] = true;
        row29[53] = true;
        row29[54] = true;
        row29[55] = true;
        row29[56] = true;
        row29[59] = true;
        row29[60] = true;
        row29[61] = true;
        row29[62] = true;
        row29[63] = true;
        row29[64] = true;
        row29[65] = true;

        map[29] = row29;
        boolean[] row30 = new boolean[79];
        row30[33] = true;
        row30[34] = true;
        row30[35] = true;
        row30[36] = true;
        row30[45] = true;
        row30[46] = true;
        row30[47] = true;
        row30[54] = true;
        row30[55] = true;
        row30[56] = true;
        row30[57] = true;
        row30[58] = true;
        row30[59] = true;
        row30[60] = true;
        row30[61] = true;
        row30[62] = true;
        row30[68] = true;
        row30[69] = true;
        row30[70] = true;

        map[30] = row30;
        boolean[] row31 = new boolean[79];
        row31[33] = true;
        row31[34] = true;
        row31[35] = true;
        row31[36] = true;
        row31[45] = true;
        row31[46] = true;
        row31[47] = true;
        row31[56] = true;
        row31[57] = true;
        row31[58] = true;
        row31[68] = true;
        row31[69] = true;
        row31[70] = true;

        map[31] = row31;
        boolean[] row32 = new boolean[79];
        row32[33] = true;
        row32[34] = true;
        row32[35] = true;
        row32[36] = true;
        row32[45] = true;
        row32[46] = true;
        row32[47] = true;
        row32[56] = true;
        row32[57] = true;
        row32[58] = true;
        row32[68] = true;
        row32[69] = true;
        row32[70] = true;

        map[32] = row32;
        boolean[] row33 = new boolean[79];
        row33[33] = true;
        row33[34] = true;
        row33[35] = true;
        row33[36] = true;
        row33[45] = true;
        row33[46] = true;
        row33[47] = true;
        row33[56] = true;
        row33[57] = true;
        row33[58] = true;
        row33[68] = true;
        row33[69] = true;
        row33[70] = true;

        map[33] = row33;
        boolean[] row34 = new boolean[79];
        row34[33] = true;
        row34[34] = true;
        row34[35] = true;
        row34[36] = true;
        row34[45] = true;
        row34[46] = true;
        row34[47] = true;
        row34[56] = true;
        row34[57] = true;
        row34[58] = true;
        row34[68] = true;
        row34[69] = true;
        row34[70] = true;

        map[34] = row34;
        boolean[] row35 = new boolean[79];
        row35[33] = true;
        row35[34] = true;
        row35[35] = true;
        row35[36] = true;
        row35[45] = true;
        row35[46] = true;
        row35[47] = true;
        row35[56] = true;
        row35[57] = true;
        row35[58] = true;
        row35[68] = true;
        row35[69] = true;
        row35[70] = true;

        map[35] = row35;
        boolean[] row36 = new boolean[79];
        row36[33] = true;
        row36[34] = true;
        row36[35] = true;
        row36[36] = true;
        row36[45] = true;
        row36[46] = true;
        row36[47] = true;
        row36[56] = true;
        row36[57] = true;
        row36[58] = true;
        row36[68] = true;
        row36[69] = true;
        row36[70] = true;

        map[36] = row36;
        boolean[] row37 = new boolean[79];
        row37[45] = true;
        row37[46] = true;
        row37[47] = true;
        row37[56] = true;
        row37[57] = true;
        row37[58] = true;
        row37[68] = true;
        row37[69] = true;
        row37[70] = true;

        map[37] = row37;
        boolean[] row38 = new boolean[79];
        row38[45] = true;
        row38[46] = true;
        row38[47] = true;
        row38[56] = true;
        row38[57] = true;
        row38[58] = true;
        row38[68] = true;
        row38[69] = true;
        row38[70] = true;

        map[38] = row38;
        boolean[] row39 = new boolean[79];
        row39[45] = true;
        row39[46] = true;
        row39[47] = true;
        row39[56] = true;
        row39[57] = true;
        row39[58] = true;
        row39[68] = true;
        row39[69] = true;
        row39[70] = true;

        map[39] = row39;
        return map;
    }

    /**
     * For each parsed pair, this method configures a planner, runs it, and reports the result
     * through the communicator. The calls go in a fixed order: construct, defineMap,
     * expandObstacles, execute. The same map array is handed to every controller.
     */
    private static void attendRequest( BluetoothCommunicator comunicator) throws IOException{
        // These names are passed to PathPlannerController to choose its algorithms. They are used
        // exactly as written, including their spelling.
        String path_planner = "VisibilityGraph";
        String best_path = "Djikstra";
        boolean[][] map = createMap();

        // Given to defineMap as free_value. Every cell createMap leaves unmarked holds this same
        // value, false.
        boolean free_value = false;

        // Both widths are passed to the controller constructor and again to execute. Keeping them
        // in these single variables makes both calls always receive matching values.
        float car_width = 17;
        float cell_width = 3;

        boolean    expand_obtacles = true;

        // The loop bound comes from init_point alone. This is safe because
        // definePontosInicialEFinal always gives goal_point the same length.
        for (int i=0; i < init_point.length; i++){
            // A new controller is created for each pair, so whatever state a controller holds is
            // not carried from one pair into the next.
            PathPlannerController controller = new PathPlannerController(path_planner, best_path, car_width, cell_width);
            controller.defineMap(map, free_value, init_point[i][0],init_point[i][1], goal_point[i][0],goal_point[i][1]);
            controller.expandObstacles(expand_obtacles);
            Path path = controller.execute(car_width, cell_width);
            //comunicação aqui
            try{
                // For a null path, only sendFail goes out for this pair. No point count, path,
                // size or last-pair flag is sent.
                if (path == null){
                    System.out.println("Path veio Nulo!");
                    comunicator.sendFail();
                }
                else {
                    System.out.println("Está Funcionando!!!");
                    // A successful pair is sent in a fixed order: the number of route points, then
                    // the path, then its size, and finally the last-pair flag.
                    comunicator.sendNumPoints(path.getRoute().size());
                    comunicator.sendPath(path);
                    comunicator.sendPathSize(path.getSize());
                    System.out.println("enviou o path de tamanho "+path.getSize());
                    // These prints read route entries 0 and 1. A route with fewer than two points
                    // throws IndexOutOfBoundsException here, after sendPathSize but before
                    // sendEsperaAcabar. That exception is not an IOException, so it escapes this
                    // loop and reaches the finally block in main.
                    System.out.println(path.getRoute().get(0).getX()+","+path.getRoute().get(0).getY());
                    System.out.println(path.getRoute().get(1).getX()+","+path.getRoute().get(1).getY());

                    // The flag is true only for the final index. With 3 pairs, i = 0 and i = 1
                    // send false, and i = 2 sends true.
                    comunicator.sendEsperaAcabar(i == init_point.length-1);

                }


            }catch (IOException e){
                // An IOException from any send is only printed, and the loop goes on to the next
                // pair. Any other exception type leaves the method.
                System.out.println(e.getMessage());
            }
            // This is printed after every pair that does not throw, whether the path was null or
            // not.
            System.out.println("finalizou envios");
        }
    }

    /**
     * Arguments are parsed before the link is touched. A bad argument therefore throws before open
     * is called, and nothing is opened.
     */
    public static void main(String[] args) throws IOException,NXTCommException{
        BluetoothCommunicator comunicator = new BluetoothCommunicator();
        definePontosInicialEFinal(args);

        // The link must be opened and connected before any request is served, and it is closed
        // after all pairs are handled, or when an exception escapes attendRequest.
        comunicator.open();
        // open and connect both sit outside the try block. If either one throws, close is not
        // called and attendRequest never runs.
        comunicator.connect();
        try {
            attendRequest(comunicator);
        } finally {
            System.out.println("fechando comunicacao");
            comunicator.close();
        }
        // This line runs only when both attendRequest and close return without throwing.
        System.out.println("comunicacao fechada");
    }
}
