// Stand-in for the kernal.idcard OCR SDK's recognition result (return codes and fields).
package kernal.idcard.android;

public class ResultMessage {
    public int ReturnAuthority;
    public int ReturnInitIDCard;
    public int ReturnLoadImageToMemory;
    public int ReturnRecogIDCard;
    public String[] GetFieldName;
    public String[] GetRecogResult;
}
