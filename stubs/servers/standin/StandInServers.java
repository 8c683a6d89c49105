/*
 * Stand-in servers for the services the app reaches, which can't be had here (see README). They
 * listen on this machine only and are started by the tests, or by hand with main:
 * - HTTP 8085, /DigiinService.asmx (AppConfig.API_DIGIIN), SOAP 1.1, .NET style:
 *   getServerByAndroid, sendVerificationCode(phone)
 * - HTTP 8085, /GaveService.asmx (the chosen server): ValidatePhoneAndUUid(ord, uuid, phone)
 * - HTTP 8085, /History.aspx?phone=P: P's recorded check-ins
 * - TCP 9985: the check-in frame, answered with result 1 (signed in) or 2 (invalid)
 * Their data, the server list, the roster and the classroom's terminals, is standin.properties.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServers {
    public static final String DATA = "stubs/servers/standin.properties";
    public static final int HTTP_PORT = 8085;
    public static final int CHECKIN_PORT = 9985;
    /** As long as the app's InputCodeLayout.NUMBER. */
    static final int CODE_LENGTH = 6;
    static final int SSID_LENGTH = 18;

    private final Properties data = new Properties();
    private final Set<String> roster;
    private final Set<String> terminals;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> uuidOfPhone = new HashMap<>();
    private final Map<String, String> phoneOfUuid = new HashMap<>();
    private final Map<String, List<String>> checkIns = new HashMap<>();
    private HttpServer http;
    private ServerSocket checkIn;

    public StandInServers(String dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        roster = new HashSet<>(Arrays.asList(data.getProperty("roster").split(",")));
        terminals = new HashSet<>(Arrays.asList(data.getProperty("terminals").split(",")));
    }

    public static void main(String[] args) throws Exception {
        new StandInServers(args.length > 0 ? args[0] : DATA).start();
        System.out.println("stand-in servers on 127.0.0.1: HTTP " + HTTP_PORT + ", check-in TCP " + CHECKIN_PORT);
        Thread.currentThread().join();
    }

    public StandInServers start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
        http.createContext("/DigiinService.asmx", this::soap);
        http.createContext("/GaveService.asmx", this::soap);
        http.createContext("/History.aspx", this::history);
        http.start();
        checkIn = new ServerSocket(CHECKIN_PORT, 50, loopback);
        Thread thread = new Thread(this::acceptCheckIns, "stand-in check-in");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() throws IOException {
        http.stop(0);
        checkIn.close();
    }

    private void soap(HttpExchange exchange) throws IOException {
        String method;
        Map<String, String> params = new HashMap<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
            Element call = firstElement(body);
            method = call.getLocalName();
            for (Node param = call.getFirstChild(); param != null; param = param.getNextSibling()) {
                if (param instanceof Element) {
                    params.put(param.getLocalName(), param.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            fault(exchange, "unreadable request: " + e);
            return;
        }
        String result;
        switch (method) {
            case "getServerByAndroid":
                result = data.getProperty("servers");
                break;
            case "sendVerificationCode":
                String phone = params.get("phone");
                if (phone == null || !phone.matches("\\d{11}")) {
                    fault(exchange, "not a phone number: " + phone);
                    return;
                }
                result = newCode(phone);
                break;
            case "ValidatePhoneAndUUid":
                result = validate(params.get("ord"), params.get("uuid"), params.get("phone"));
                break;
            default:
                fault(exchange, "no method " + method);
                return;
        }
        envelope(exchange, 200, "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
                + escape(result) + "</" + method + "Result></" + method + "Response>");
    }

    /** A new code for the phone, printed as the SMS it stands in for. */
    private synchronized String newCode(String phone) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(phone, code.toString());
        System.out.println("SMS to " + phone + ": your code is " + code);
        return code.toString();
    }

    /** The last code made for the phone. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    /**
     * 0 a value missing, 3 the phone bound to another uuid, 4 the uuid bound to another phone;
     * else binds the two and answers 1 for a phone on the roster, 2 for one that is not.
     */
    private synchronized String validate(String ord, String uuid, String phone) {
        if (isEmpty(ord) || isEmpty(uuid) || isEmpty(phone)) {
            return "0";
        }
        if (uuidOfPhone.containsKey(phone) && !uuidOfPhone.get(phone).equals(uuid)) {
            return "3";
        }
        if (phoneOfUuid.containsKey(uuid) && !phoneOfUuid.get(uuid).equals(phone)) {
            return "4";
        }
        uuidOfPhone.put(phone, uuid);
        phoneOfUuid.put(uuid, phone);
        return roster.contains(phone) ? "1" : "2";
    }

    private void history(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String phone = query != null && query.startsWith("phone=") ? query.substring(6) : "";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>签到记录</title></head><body>")
                .append("<h1>签到记录 ").append(escape(phone)).append("</h1>");
        List<String> rows;
        synchronized (this) {
            rows = checkIns.containsKey(phone) ? new ArrayList<>(checkIns.get(phone)) : new ArrayList<String>();
        }
        if (rows.isEmpty()) {
            html.append("<p>没有签到记录</p>");
        } else {
            html.append("<table><tr><th>时间</th><th>终端</th></tr>");
            for (String row : rows) {
                html.append(row);
            }
            html.append("</table>");
        }
        send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private void acceptCheckIns() {
        while (!checkIn.isClosed()) {
            try (Socket socket = checkIn.accept()) {
                socket.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[5];
                in.readFully(head);
                int length = (head[1] & 0xff) << 8 | head[2] & 0xff;
                byte[] frame = Arrays.copyOf(head, Math.max(length, head.length));
                in.readFully(frame, head.length, frame.length - head.length);
                byte result = (byte) (checkIn(frame) ? 1 : 2);
                OutputStream out = socket.getOutputStream();
                out.write(new byte[]{0x68, 0x00, 0x07, 0x68, head[4], result, 0x16});
                out.flush();
            } catch (IOException e) {
                if (!checkIn.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 0x68 | length (2 bytes) | 0x68 | order | phone (11) | n | n x 18-byte SSID | 0x16: signed in
     * when well formed, the phone is bound and one of the SSIDs is a classroom terminal.
     */
    private synchronized boolean checkIn(byte[] frame) {
        int n = frame.length > 16 ? frame[16] & 0xff : -1;
        if (frame[0] != 0x68 || frame[3] != 0x68 || frame.length != 18 + n * SSID_LENGTH
                || frame[frame.length - 1] != 0x16) {
            return false;
        }
        String phone = new String(frame, 5, 11, StandardCharsets.US_ASCII);
        if (!uuidOfPhone.containsKey(phone)) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            String ssid = new String(frame, 17 + i * SSID_LENGTH, SSID_LENGTH, StandardCharsets.US_ASCII);
            if (terminals.contains(ssid)) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                checkIns.computeIfAbsent(phone, k -> new ArrayList<>())
                        .add("<tr><td>" + time + "</td><td>" + escape(ssid) + "</td></tr>");
                return true;
            }
        }
        return false;
    }

    private static void fault(HttpExchange exchange, String message) throws IOException {
        envelope(exchange, 500, "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                + escape(message) + "</faultstring></soap:Fault>");
    }

    private static void envelope(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>");
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
