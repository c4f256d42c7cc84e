/* Stand-in for the document recognition SDK (kernal.idcard.android, not served): the result of one recognition. */
package kernal.idcard.android;

/**
 * The return code of each stage (0 is success; recognition returns a positive value when it read a document) and,
 * on success, the field names with the texts read.
 */
public class ResultMessage {
    public int ReturnAuthority = -100000;
    public int ReturnInitIDCard = -1;
    public int ReturnLoadImageToMemory = -1;
    public int ReturnRecogIDCard = -1;
    public String[] GetFieldName;
    public String[] GetRecogResult;
}
