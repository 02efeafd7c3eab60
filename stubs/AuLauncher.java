// stand-in for the real launcher (au_launcher.jar) that the update server hands out:
// it only writes launcher-ran.txt in its working directory, holding that directory and then each argument it got, a line each

import java.nio.file.Files;
import java.nio.file.Paths;

public class AuLauncher
{
	public static void main(String[] args) throws Exception
	{
		String text = System.getProperty("user.dir") + "\n";
		for (String arg : args)
		{
			text += arg + "\n";
		}
		Files.write(Paths.get("launcher-ran.txt"), text.getBytes("UTF-8"));
	}
}
