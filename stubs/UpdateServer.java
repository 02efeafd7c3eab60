// stand-in for the update server (launcher.example), which can't be had here:
// serves the files of a folder on 127.0.0.1, taking each file from the path of the request's URI,
// so the pre-launcher reaches it unchanged through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>
// run: java stubs/UpdateServer.java <folder> <port>

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer
{
	public static void main(String[] args) throws Exception
	{
		final File folder = new File(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
		server.createContext("/", (HttpExchange ex) ->
		{
			File file = new File(folder, ex.getRequestURI().getPath());
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " User-Agent: " + ex.getRequestHeaders().getFirst("User-Agent"));
			if (!file.isFile())
			{
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		System.out.println("Serving " + folder + " on 127.0.0.1:" + args[1]);
	}
}
