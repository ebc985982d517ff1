// Stand-in for the app's backend server, which can't be had: the in-memory state (seed data,
// accounts, issued session and sign-in tokens), fresh for every server start.
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    static final long SIGN_IN_TOKEN_MILLIS = 10 * 60 * 1000;

    /**
     * A user account. info is the account's UserInfo JSON exactly as LoadAccount answers it;
     * password is the upper-case MD5 of the password (as the app sends it), "" when none is set.
     */
    public static final class Account {
        final JsonObject info;
        volatile String password;
        final String userSysToken;
        final List<Long> family = new ArrayList<>();

        Account(JsonObject seed) {
            info = seed.getAsJsonObject("info");
            String plain = seed.get("password").getAsString();
            password = plain.isEmpty() ? "" : md5Upper(plain);
            userSysToken = seed.get("userSysToken").getAsString();
            seed.getAsJsonArray("family").forEach(e -> family.add(e.getAsLong()));
        }

        String uid() {
            return info.get("UID").getAsString();
        }

        String mobile() {
            return info.get("Mobile").getAsString();
        }
    }

    private static final class SignIn {
        final Account account;
        final long expires;

        SignIn(Account account, long expires) {
            this.account = account;
            this.expires = expires;
        }
    }

    /** The seed with "{base}" replaced by the server's base URL. */
    final JsonObject seed;
    /** The server's base URL, e.g. http://127.0.0.1:PORT/. */
    final String baseUrl;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, SignIn> signIns = new HashMap<>();
    /** Pages made for one caller (a health archive), served under static/ by their random name. */
    final Map<String, JsonObject> userPages = new ConcurrentHashMap<>();
    /** Each phone's current SMS code: the last one sent to it. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject rawSeed, String baseUrl) {
        this.baseUrl = baseUrl;
        seed = resolve(rawSeed, baseUrl).getAsJsonObject();
        seed.getAsJsonArray("accounts").forEach(e -> accounts.add(new Account(e.getAsJsonObject())));
    }

    /** Reads the seed from system property backend.seed, else stubs/server/seed.json. */
    static JsonObject readSeed() {
        Path path = Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json"));
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("seed " + path.toAbsolutePath(), e);
        }
    }

    private static JsonElement resolve(JsonElement e, String baseUrl) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(m -> o.add(m.getKey(), resolve(m.getValue(), baseUrl)));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(resolve(x, baseUrl)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{base}", baseUrl));
        }
        return e;
    }

    synchronized Account byMobile(String mobile) {
        return accounts.stream().filter(a -> a.mobile().equals(mobile)).findFirst().orElse(null);
    }

    synchronized Account byUid(String uid) {
        return accounts.stream().filter(a -> a.uid().equals(uid)).findFirst().orElse(null);
    }

    synchronized Account byUserSysToken(String token) {
        return accounts.stream().filter(a -> a.userSysToken.equals(token)).findFirst().orElse(null);
    }

    /** Whether some account lists this UID as a family member. */
    synchronized boolean isFamilyMember(long uid) {
        return accounts.stream().anyMatch(a -> a.family.contains(uid));
    }

    /** Issues a new session token: the "Bear" value of later calls. */
    synchronized String openSession(Account a) {
        String token = "sess-" + newToken();
        sessions.put(token, a);
        return token;
    }

    synchronized Account session(String token) {
        return sessions.get(token);
    }

    synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** Removes the account and ends its sessions. */
    synchronized void removeAccount(Account a) {
        accounts.remove(a);
        sessions.values().removeIf(x -> x == a);
    }

    /** Issues a one-time sign-in token (the sign-in service's answer), valid 10 minutes. */
    synchronized String issueSignIn(Account a) {
        String token = "uaac-" + newToken();
        signIns.put(token, new SignIn(a, System.currentTimeMillis() + SIGN_IN_TOKEN_MILLIS));
        return token;
    }

    /** Uses up a sign-in token; null when unknown, already used or expired. */
    synchronized Account redeemSignIn(String token) {
        SignIn s = signIns.remove(token);
        return s == null || s.expires < System.currentTimeMillis() ? null : s.account;
    }

    /** Sends the phone a new random 6-digit SMS code, which replaces its earlier one. */
    synchronized String issueSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The last SMS code sent to the phone, null when none was. */
    synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Whether the code is the phone's current SMS code. */
    synchronized boolean checkSmsCode(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    /** The app's RstData for a login of this account with this session token. */
    JsonObject loginData(Account a, String sessionToken) {
        JsonObject o = new JsonObject();
        o.addProperty("accid", a.info.get("Im_guid").getAsString());
        o.addProperty("acctoken", a.info.get("Im_token").getAsString());
        o.addProperty("token", sessionToken);
        o.addProperty("userSysToken", a.userSysToken);
        o.addProperty("hasPassword", !a.password.isEmpty());
        return o;
    }

    /** Upper-case hex MD5 of the UTF-8 text. */
    static String md5Upper(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
