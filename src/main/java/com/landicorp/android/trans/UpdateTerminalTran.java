/*
 * Runs a firmware upgrade from a file path as one background transaction, reached through the
 * single shared instance that getInstance returns.
 */
package com.landicorp.android.trans;

import android.text.TextUtils;

import com.landicorp.android.transapi.LandiAPI;

public class UpdateTerminalTran extends BaseTran {
    private static UpdateTerminalTran instance = new UpdateTerminalTran();

    private UpdateTerminalTran() {
    }

    public static UpdateTerminalTran getInstance() {
        return instance;
    }

    /**
     * 固件升级
     */
    public synchronized boolean doUpdateTermina(final String filePath, final LandiAPI.TransResultListener resultListener) {
        // Checks run in order: an empty path fails before the terminal is switched into firmware
        // update mode, and updateFirmware is reached only after that switch succeeds, reporting to
        // resultListener itself.
        final Runnable tran = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(filePath)) {
                    notifyFail("-1", "文件路径为空", null);
                    return;
                }
                if (!BaseTranApi.enterFirmwareUpdateMode()) {
                    notifyFail("-1", BaseTranApi.errDesc, null);
                    return;
                }
                BaseTranApi.updateFirmware(filePath, resultListener);
            }
        };
        return execThread(resultListener, tran, "固件升级", false);

    }
}
