package it.fenvezo;

public class AppCostants {

    /** Site that receives the crash reports (websiteUrl + "/upload/upload.php"). */
    public static String websiteUrl = "https://theinterpreter.example";
}
