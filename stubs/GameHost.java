/*
 * Stand-in for the ad service's call-back contract (the ad service is not
 * part of this game). The service calls these methods when it hands control
 * back to the MIDlet.
 */
public interface GameHost {

	void constructorMainApp();

	void startMainApp();

	void resumeMainApp();
}
