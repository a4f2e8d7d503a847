/*
 * Part of the shop back-end stand-in (see ShopBackend): picture codes and SMS codes. A picture
 * code is drawn as a PNG and tied to a guId reply header, which the app sends back with the SMS
 * request; the SMS code for a number is then asked for as MD5(MD5(code)), as the app sends it.
 */
package shopbackend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Captcha {

    /** Digits 0-9 as 3x5 pixel rows, one bit a pixel. */
    private static final int[][] DIGITS = {{7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7},
            {5, 5, 7, 1, 1}, {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> PICTURES = new HashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();

    static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** A new picture code: the PNG as the reply, its guId as a reply header. */
    static String issue(ShopBackend.Request request) throws Exception {
        String guId = UUID.randomUUID().toString();
        String code = digits(4);
        PICTURES.put(guId, code);
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int[] rows = DIGITS[code.charAt(i) - '0'];
            for (int y = 0; y < 5; y++) {
                for (int x = 0; x < 3; x++) {
                    if ((rows[y] >> (2 - x) & 1) == 1) {
                        g.fillRect(12 + i * 26 + x * 5, 8 + y * 5, 5, 5);
                    }
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        request.replyBytes = png.toByteArray();
        request.replyHeaders.put("guId", guId);
        return "";
    }

    /** Sends an SMS code to the number when the picture code of the request's guId matches; a picture code is used once. */
    static synchronized String sendCode(ShopBackend.Request request) {
        String expected = PICTURES.remove(request.headers.getOrDefault("guid", ""));
        if (expected == null || !expected.equals(request.param("imgCode"))) {
            return Endpoints.reply("1", "Wrong picture code");
        }
        SMS.put(request.param("phoneNum"), digits(6));
        return Endpoints.reply("0", "Code sent");
    }

    static synchronized boolean checkCode(String phone, String hashed) throws Exception {
        String code = SMS.get(phone);
        return code != null && md5(md5(code)).equals(hashed);
    }

    static synchronized void forget(String phone) {
        SMS.remove(phone);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new java.math.BigInteger(1, digest));
    }

    /** The picture code shown under this guId, as a person reads it off the image. */
    public static synchronized String picture(String guId) {
        return PICTURES.get(guId);
    }

    /** The SMS code last sent to the number, as its owner reads it off the phone. */
    public static synchronized String sms(String phone) {
        return SMS.get(phone);
    }
}
