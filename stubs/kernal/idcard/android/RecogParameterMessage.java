// Stand-in for the kernal.idcard OCR SDK's recognition parameters (fields the app sets).
package kernal.idcard.android;

public class RecogParameterMessage {
    public int nTypeLoadImageToMemory;
    public int nMainID;
    public int[] nSubID;
    public boolean GetSubID;
    public boolean GetVersionInfo;
    public String logo;
    public String userdata;
    public String sn;
    public String authfile;
    public boolean isCut;
    public int triggertype;
    public String devcode;
    public int nProcessType;
    public int nSetType;
    public String lpFileName;
    public boolean isSaveCut;
}
