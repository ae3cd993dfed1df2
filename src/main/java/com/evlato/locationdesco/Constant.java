/*
 * Holds the two server endpoints and a static item list that LocationView's loader replaces and
 * both map-drawing methods read.
 */
package com.evlato.locationdesco;

import java.util.ArrayList;

public class Constant {

    public static String SEND_LINK = "https://api.locations.example/index.php?r=locationApps/Addlocation";
    public static String GET_LINK = "https://api.locations.example/index.php?r=locationApps/Locationview";
    public static ArrayList<Item> list = new ArrayList<Item>();

    public static ArrayList<Item> viewList(ArrayList<Item> bList){
        // Stores the caller's list reference itself, not a copy.
        list = bList;
        return bList;
    }
}
