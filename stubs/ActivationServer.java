// Stand-in for the game's activation server, a licence server that cannot be had here. It answers
// every request with the code "001" (invalid key), so no key ever activates the game.
// Start: java -cp target/classes ActivationServer PORT, then run the game with the settings
// http.proxyHost=127.0.0.1 and http.proxyPort=PORT (see README.md).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class ActivationServer
{
    public static void main(String[] args) throws IOException
    {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler()
        {
            public void handle(HttpExchange exchange) throws IOException
            {
                byte[] answer = "001".getBytes();
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream os = exchange.getResponseBody();
                os.write(answer);
                os.close();
            }
        });
        server.start();
        System.out.println("Activation server stand-in listening on 127.0.0.1:" + port);
    }
}
