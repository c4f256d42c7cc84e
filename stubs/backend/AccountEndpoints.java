/* Part of the backend stand-in (see Backend): version check, image code, sign-in, online state, sign-out, home page. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

final class AccountEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(final Backend backend) {
        final State state = backend.state;

        backend.on("api/app/CheckNewVersion", request -> {
            JsonObject version = state.data.getAsJsonObject("version");
            JsonObject current = version.getAsJsonObject("current").deepCopy();
            current.addProperty("DownloadUrl", backend.baseUrl() + "files/update.apk");
            current.addProperty("CheckVersionNewErrorUrl", backend.baseUrl() + state.data.get("maintenancePage").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("TraceId", UUID.randomUUID().toString());
            JsonArray list = new JsonArray();
            list.add(current);
            answer.add("Data", list);
            return answer;
        });

        backend.on("files/update.apk", request -> {
            byte[] apk = new byte[state.data.getAsJsonObject("version").get("apkBytes").getAsInt()];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            return apk;
        });

        backend.on("files/maintenance.html", request ->
                "<html><body>Maintenance</body></html>".getBytes("UTF-8"));

        backend.on("api/app/LoginCode", request -> {
            String answer = String.format("%04d", RANDOM.nextInt(10000));
            String key = UUID.randomUUID().toString();
            state.imageCodes.put(key, new State.ImageCode(answer, System.currentTimeMillis()));
            JsonObject data = new JsonObject();
            data.addProperty("imageKey", key);
            data.addProperty("imageByte", Base64.getEncoder().encodeToString(drawCode(answer)));
            return result(0, "", data);
        });

        backend.on("api/app/Login", request -> login(state, request));

        backend.on("api/app/CheckOnlineState", request ->
                state.account(request.param("sessionId")) != null ? result(0, "在线", null) : result(1, "离线", null));

        backend.on("api/app/ExitLogin", request -> {
            state.sessions.remove(request.param("sessionId"));
            return result(0, "", "");
        });

        backend.on("api/app/ActionExit", request -> {
            state.sessions.remove(request.param("sessionId"));
            return entity(10000, "");
        });

        backend.on("api/app/ActionExitOpenPlatform", request -> {
            state.sessions.remove(request.param("sessionId"));
            return entity(0, "");
        });

        backend.on("api/app/GetHomePageInfo", request -> {
            if (state.account(request.param("sessionId")) == null) {
                return expired();
            }
            return result(0, "", state.data.getAsJsonObject("home"));
        });
    }

    /** Sign-in: the codes of LoginStatusCode, checked in the order a server would. */
    private static JsonObject login(State state, Backend.Request request) {
        String account = request.param("uName");
        JsonObject user = state.user(account);
        if (user == null) {
            return result(-5, "用户未注册", null);
        }
        String status = user.get("status").getAsString();
        if ("locked".equals(status)) {
            return result(-6, "账户已锁定", null);
        }
        if ("unopened".equals(status)) {
            return result(-9, "账号未开启", null);
        }
        int errors = state.loginErrors.getOrDefault(account, 0);
        int limit = state.integer("imageCodeAfterErrors");
        if (errors >= limit) {
            String key = request.param("imageKey");
            String given = request.param("vailStr");
            if (key == null || key.isEmpty() || given == null || given.isEmpty()) {
                return result(-10, "用户名或密码连续输错次数过多,请输入验证码", null);
            }
            State.ImageCode code = state.imageCodes.remove(key);
            if (code == null) {
                return result(-4, "图形验证码已过期", null);
            }
            if (System.currentTimeMillis() - code.issuedAt > state.integer("imageCodeMinutes") * 60_000L) {
                return result(-7, "验证码已过期", null);
            }
            if (!code.answer.equals(given)) {
                return result(-8, "验证码错误", null);
            }
        }
        if (!user.get("password").getAsString().equals(request.param("pwd"))) {
            errors++;
            state.loginErrors.put(account, errors);
            if (errors >= limit) {
                return result(-10, "用户名或密码连续输错次数过多,请输入验证码", null);
            }
            return result(-2, "用户名或密码错误", null);
        }
        if ("unauthorized".equals(status)) {
            return result(40001, "无权限登录", null);
        }
        state.loginErrors.remove(account);
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        state.sessions.put(sessionId, account);
        JsonObject data = user.getAsJsonObject("user").deepCopy();
        data.addProperty("ssionId", sessionId);
        return result(0, "登录成功", data);
    }

    private static byte[] drawCode(String answer) throws java.io.IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(96, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x53, 0x8E, 0xEB));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(answer, 14, 27);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static JsonObject result(int code, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", Backend.GSON.toJsonTree(data));
        return answer;
    }

    static JsonObject entity(int resultCode, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ResultCode", resultCode);
        answer.addProperty("StateDescription", description);
        return answer;
    }

    /** The answer to a request whose session is no longer signed in. */
    static JsonObject expired() {
        JsonObject answer = result(-10010, "登录已失效,请重新登录", null);
        answer.addProperty("ResultCode", "-10010");
        return answer;
    }
}
