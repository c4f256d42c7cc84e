/*
 * Runs shell command lines in one NetCheckActivity.COMMAND_SH process and returns everything it
 * prints. Standard error is merged into the output, and any exception message is appended to
 * whatever was already read.
 */
package com.velvimex.core.base.utils.netcheck;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

/**
 * 在 sh 里执行检测命令, 返回命令的全部输出
 */
public class CommandUtil {

    /**
     * 依次 ping 默认检测域名, 每个 4 次
     */
    public static final String[] COMMAND_PING_DOMAINS = pingCommands(ExecuteTracerouteAsyncTask.doamins);

    /**
     * Builds one line per domain, in list order. For example, a domain d becomes "ping -c 4 d".
     */
    private static String[] pingCommands(List<String> domains) {
        String[] commands = new String[domains.size()];
        for (int i = 0; i < commands.length; i++) {
            commands[i] = "ping -c 4 " + domains.get(i);
        }
        return commands;
    }

    /**
     * 启动 sh, 逐行写入命令和 exit, 读出标准输出和错误输出
     */
    public static String execute(String[] commands) {
        StringBuilder result = new StringBuilder();
        Process process = null;
        try {
            // redirectErrorStream merges error output into the one stream read below, so a single
            // reader cannot stall on a full error pipe.
            process = new ProcessBuilder(NetCheckActivity.COMMAND_SH).redirectErrorStream(true).start();
            OutputStream os = process.getOutputStream();
            for (String command : commands) {
                os.write((command + NetCheckActivity.COMMAND_LINE_END).getBytes());
            }
            // The exit line ends the shell after the last command, so readLine reaches end of
            // stream instead of waiting forever.
            os.write(NetCheckActivity.COMMAND_EXIT.getBytes());
            os.flush();
            // Closing the input marks the end of the command list for the shell.
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is rejoined with NetCheckActivity.COMMAND_LINE_END, so line breaks in
                // the result follow that constant.
                result.append(line).append(NetCheckActivity.COMMAND_LINE_END);
            }
            reader.close();
            process.waitFor();
        } catch (IOException e) {
            result.append(e.getMessage());
        } catch (InterruptedException e) {
            result.append(e.getMessage());
        } finally {
            if (process != null) {
                // destroy in finally also ends a shell left running after a failure or
                // interruption.
                process.destroy();
            }
        }
        return result.toString();
    }
}
