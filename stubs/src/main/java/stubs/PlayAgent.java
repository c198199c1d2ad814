/*
 * Replacement for the vendor's local play/download agent, the program that the EPG's asset
 * youpengagent starts: on agent.port it answers /getpid with its process id and /finish (the end
 * of a play); a request to agent.exitPort's /exit stops it.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PlayAgent {

	public static void main(String[] args) throws IOException {
		Properties props = Main.load(args.length > 0 ? args[0] : null);
		HttpServer agent = server(Integer.parseInt(props.getProperty("agent.port")));
		agent.createContext("/getpid", exchange -> text(exchange, String.valueOf(ProcessHandle.current().pid())));
		agent.createContext("/finish", exchange -> text(exchange, "ok"));
		HttpServer exit = server(Integer.parseInt(props.getProperty("agent.exitPort")));
		exit.createContext("/exit", exchange -> {
			text(exchange, "ok");
			Main.log("agent: exit");
			agent.stop(0);
			System.exit(0);
		});
		agent.start();
		exit.start();
		Main.log("agent started, pid " + ProcessHandle.current().pid());
	}

	private static HttpServer server(int port) throws IOException {
		return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
	}

	private static void text(com.sun.net.httpserver.HttpExchange exchange, String body) throws IOException {
		Main.log("agent: " + exchange.getRequestURI());
		Main.reply(exchange, 200, "text/plain", body.getBytes(StandardCharsets.UTF_8));
	}
}
