/*
 * Loads a master key from a hex string into key index 0. It first reads the terminal parameters,
 * then records the load in mKeyHasLoad and saves all parameters again. Each step must succeed
 * before the next; the first failure is reported with BaseTranApi.errDesc.
 */
package com.landicorp.android.trans;

import com.landicorp.android.transapi.LandiAPI;
import com.landicorp.mpos.utils.Utils;

public class TestKekDownload extends BaseTran {
    private static TestKekDownload instance = new TestKekDownload();

    public static TestKekDownload getInstance() {
        return instance;
    }

    private TestKekDownload() {
    }



    /**
     * 测试主密钥下载.
     *
     */

    public boolean doTestKekDownloadTran(final String masterKek, LandiAPI.TransResultListener resultListener) {
        return execThread(resultListener, new Runnable() {

            @Override
            public void run() {
                notifyProgress("-1", "\u83b7\u53d6\u7ec8\u7aef\u53c2\u6570\u4e2d\u2026\u2026\u3002", null);

                // Read first so the save below writes back the stored values with only mKeyHasLoad
                // changed.
                if (!BaseTranApi.getTerminalPara()) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }

                if (!BaseTranApi.loadMasterKey((byte) 0, Utils.hexString2Bytes(masterKek))) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }

                BaseTranApi.termPara.mKeyHasLoad = true;

                // The nested t_ call returns only true or false, so this failure reports whatever
                // errDesc holds at that point.
                if (!TerminalParaTran.getInstance().t_doSaveTerminalTran()) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }

                notifySucc(null);
            }
        }, "\u6d4b\u8bd5\u4e3b\u5bc6\u94a5\u4e0b\u8f7d", false);
    }


}
