/*
 * Stand-in for the ad service's launcher (the ad service is not part of this
 * game): it shows no ad and hands control straight back the way the MIDlet
 * expects, by the "showAt" setting: "start" builds and opens the game,
 * "mid" resumes it, "end" ends the MIDlet.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class AdLauncher {

	public AdLauncher(MIDlet midlet, Hashtable config) {
		GameHost host = (GameHost) midlet;
		Object showAt = config.get("showAt");
		if ("start".equals(showAt)) {
			host.constructorMainApp();
			host.startMainApp();
		} else if ("mid".equals(showAt)) {
			host.resumeMainApp();
		} else if ("end".equals(showAt)) {
			midlet.notifyDestroyed();
		}
	}
}
