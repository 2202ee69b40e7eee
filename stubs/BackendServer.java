// A stand-in for the graph server that the test client checks, which this project lacks: a small
// working replacement that answers the line protocol of ../shared/protocol.md on port 50000 against
// one shared graph. It imports nothing from src/ and computes its answers itself.
// Start: java stubs/BackendServer.java          (java stubs/BackendServer.java legacy for the older dialect)

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.stream.Collectors;

public class BackendServer
{
	private static final Map<String, Map<String, Integer>> graph = new HashMap<>();
	private static final String NOT_FOUND = "ERROR: NODE NOT FOUND";
	private static String hello;
	private static String sorry;

	public static void main(String[] args) throws IOException
	{
		boolean legacy = args.length > 0 && args[0].equals("legacy");
		hello = legacy ? "HI, I'M " : "HI, I AM ";
		sorry = legacy ? "SORRY, I DIDN'T UNDERSTAND THAT" : "SORRY, I DID NOT UNDERSTAND THAT";
		try(ServerSocket server = new ServerSocket(50000))
		{
			while(true)
			{
				Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			}
		}
	}

	private static void serve(Socket socket)
	{
		long opened = System.currentTimeMillis();
		String name = "";
		try(Socket s = socket;
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			PrintWriter out = new PrintWriter(s.getOutputStream(), true))
		{
			s.setSoTimeout(30000);
			out.println(hello + "graph-stand-in");
			while(true)
			{
				String line;
				try
				{
					line = in.readLine();
				}
				catch(SocketTimeoutException silence)
				{
					line = "BYE MATE!";
				}
				if(line == null)
				{
					return;
				}
				else if(line.equals("BYE MATE!"))
				{
					out.println("BYE " + name + ", WE SPOKE FOR " + (System.currentTimeMillis() - opened) + " MS");
					return;
				}
				else if(line.startsWith(hello))
				{
					name = line.substring(hello.length());
					out.println("HI " + name);
				}
				else
				{
					out.println(answer(line.split(" ")));
				}
			}
		}
		catch(IOException e)
		{
			System.err.println("Connection ended: " + e.getMessage());
		}
	}

	private static String answer(String[] w)
	{
		String request = w.length > 1 ? w[0] + " " + w[1] + " " + w.length : "";
		synchronized(graph)
		{
			try
			{
				switch(request)
				{
					case "ADD NODE 3":
						return graph.putIfAbsent(w[2], new HashMap<>()) == null ? "NODE ADDED" : "ERROR: NODE ALREADY EXISTS";
					case "ADD EDGE 5":
						int weight = Integer.parseInt(w[4]);
						if(!graph.containsKey(w[2]) || !graph.containsKey(w[3]))
						{
							return NOT_FOUND;
						}
						graph.get(w[2]).merge(w[3], weight, Math::min);
						return "EDGE ADDED";
					case "REMOVE NODE 3":
						if(graph.remove(w[2]) == null)
						{
							return NOT_FOUND;
						}
						graph.values().forEach(targets -> targets.remove(w[2]));
						return "NODE REMOVED";
					case "REMOVE EDGE 4":
						if(!graph.containsKey(w[2]) || !graph.containsKey(w[3]))
						{
							return NOT_FOUND;
						}
						graph.get(w[2]).remove(w[3]);
						return "EDGE REMOVED";
					case "SHORTEST PATH 4":
						if(!graph.containsKey(w[2]) || !graph.containsKey(w[3]))
						{
							return NOT_FOUND;
						}
						return String.valueOf(dijkstra(w[2]).getOrDefault(w[3], Integer.MAX_VALUE));
					case "CLOSER THAN 4":
						int limit = Integer.parseInt(w[2]);
						if(!graph.containsKey(w[3]))
						{
							return NOT_FOUND;
						}
						return dijkstra(w[3]).entrySet().stream()
								.filter(e -> e.getValue() < limit && !e.getKey().equals(w[3]))
								.map(Map.Entry::getKey).sorted().collect(Collectors.joining(","));
					default:
						return sorry;
				}
			}
			catch(NumberFormatException e)
			{
				return sorry;
			}
		}
	}

	private static Map<String, Integer> dijkstra(String source)
	{
		Map<String, Integer> dist = new HashMap<>(Map.of(source, 0));
		PriorityQueue<Map.Entry<String, Integer>> queue = new PriorityQueue<>(Map.Entry.comparingByValue());
		queue.add(Map.entry(source, 0));
		while(!queue.isEmpty())
		{
			var head = queue.poll();
			if(head.getValue() > dist.get(head.getKey()))
			{
				continue;
			}
			for(var edge : graph.get(head.getKey()).entrySet())
			{
				int d = head.getValue() + edge.getValue();
				if(d < dist.getOrDefault(edge.getKey(), Integer.MAX_VALUE))
				{
					dist.put(edge.getKey(), d);
					queue.add(Map.entry(edge.getKey(), d));
				}
			}
		}
		return dist;
	}
}
