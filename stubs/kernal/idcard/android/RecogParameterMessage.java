/* Stand-in for the document recognition SDK (kernal.idcard.android, not served): the parameters of one recognition. */
package kernal.idcard.android;

/** What to recognise and how: the document type, the image file and the developer code that licenses the SDK. */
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
