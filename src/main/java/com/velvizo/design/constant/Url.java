/*
 * Holds the server endpoint addresses as a lazily created singleton; every address is the server
 * root followed by a path.
 */
package com.velvizo.design.constant;

public class Url {
    private static String header;
    public static Url url;

    public static Url getInstance(){
        // header must be set before new Url(), because each field below concatenates it when the
        // instance is built; after that the root stays fixed for the life of the process.
        if (url==null){
            // The velvizo.server setting points the app at another server, such as the stand-in of stubs/.
            header = System.getProperty("velvizo.server", "http://wx.design-server.example/");
            url = new Url();
        }
        return url;
    }

    public String login = header + "loginAPP";
    public String logout = header + "logoutWX";

    public String project_list = header + "project/projectTask/getListByTel";
    public String update_status = header + "project/updatename/getListByProIdAndStatus";
    public String pdf_file_list = header + "project/projectFiles/getpdfFilesList";
    public String file_list = header + "project/projectFiles/getFileListByProId";
    public String file_batch_loading = header + "project/projectFiles/reduceAndDownLoad";

    public String schedule_list = header + "project/projectSchedule/getProById";
    public String change_schedule_list = header + "project/changeschedule/getProById";
    public String schedule_files = header + "project/files/getChangeFiles";

    public String contact_list = header + "project/communication/getProById";

    public String upload_file = header + "project/changeschedule/uploadImgFile";

    public String schedule_add = header + "project/changeschedule/saveNew";

    public String decoration_list = header + "project/projectFiles/getDecorationList";

    public String update_badge_status = header +"project/updatestatus";
    public String get_progress = header +"project/nodeState/getPercentage";

    public String download_all = header +"project/projectFiles/reduceAndDownLoadAll";

    public String get_history = header +"project/oldFiles/getOldFile";
    public String get_batch_history = header +"project/oldFiles/reduceAndDownLoad";


}
