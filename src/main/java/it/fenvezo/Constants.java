package it.fenvezo;

public class Constants {

    /**
     * Store the app is published on: 0 Play, 1 Amazon, 2 Samsung, 3 Huawei, 4 Xiaomi, 5 vivo,
     * 6 oppo. The share and install links follow it.
     */
    public static int storeIndex = 0;
}
