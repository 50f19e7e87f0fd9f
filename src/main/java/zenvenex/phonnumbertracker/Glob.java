/*
 * Holds app-wide settings in public static fields that any class can read or reassign, so a change
 * made anywhere is seen by the whole process.
 */
package zenvenex.phonnumbertracker;

import java.util.ArrayList;

public class Glob
{
    public static String Edit_Folder_name="App name";

    public static String app_name="Friend Search For Whatsapp";
    public static String app_link="https://play.google.com/store/apps/details?id=zenvenex.phonnumbertracker&hl=en";
    public static String acc_link="https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String privacy_link="http://samplestudio.example/";
    public static int appID=351;
    /**
     * Created empty when the class loads; every caller shares this one list.
     */
    public static ArrayList<String> IMAGEALLARY=new ArrayList<>();
    public static String DEVICE_ID="";
    public static String GSM_link="http://appserver.example/api/service/storeGCM/sample_studio";
}
