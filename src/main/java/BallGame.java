/*
 * A fixed 240 by 320 baseball batting game on a GameCanvas, run as a state machine that moves from
 * a match intro through the pitch, the swing, the hit's flight and the score or strike panels to a
 * game-over or win screen. A worker thread started by loadImages ticks about every 40 ms: it
 * consumes the pending key, advances the current state, and repaints. paint reads the same public
 * fields to draw the sprites, the heads-up display and the panel for each state. setState resets
 * and derives values on entry to a state, so run and keyPressed use it for every transition. Key
 * and pointer handlers either flag a fire press for the thread or leave at once, writing a
 * snapshot with saveGame and handing control back to the midlet's menu.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * Runnable so that run is the game loop; the canvas and the loop share every field below without
 * locking.
 */
public final class BallGame extends GameCanvas implements Runnable
{

    /************ field ************/
    
    // game states
	private static final int STATE_TITLE = 0;				
	/**
	 * READY covers both the bowler's windup and the pitch in flight, and a swing can be started
	 * only in this state.
	 */
	private static final int STATE_READY = 1;
	/**
	 * BATTING is the hit ball's flight, which may take one to three bounce segments.
	 */
	private static final int STATE_BATTING = 2;
	/**
	 * RESULT shows STRIKE, or HOME RUN after a long perfect hit, and may end the game.
	 */
	private static final int STATE_RESULT = 3;
	private static final int STATE_SCORE = 4;
	private static final int STATE_GAMEOVER = 5;
	/**
	 * MATCH is the intro screen showing the target, entered from the constructor and from each
	 * retry or next round.
	 */
	private static final int STATE_MATCH = 6;
	private static final int STATE_WIN = 7;
	private static final int STATE_WINQUICK = 8;
	
	/**
	 * Picked from swingPower when BATTING begins; each one selects the share of swingPower used as
	 * flight distance and how many bounces follow.
	 */
	private static final int HIT_PERFECT = 1;
	private static final int HIT_POOR = 2;
	private static final int HIT_FAIR = 3;

	// soft key codes, also sent by the touch areas
	private final static int KEY_SOFT1 = 21;
	/**
	 * Soft key 2 leaves to the menu; soft key 1 continues after a game over.
	 */
	private final static int KEY_SOFT2 = 22;
	/***************************/

	
	public int			state;
	/**
	 * Starts as the centring offset worked out in the constructor, then READY sets it to 0 and
	 * BATTING reuses it as the horizontal scroll of the field, clamped to plus or minus 121.
	 */
	public int			offsetX;
	public int			offsetY;

	public int			canvasWidth;
	public int			canvasHeight;
	/**
	 * Written on the event thread by keyPressed and cleared by run after each frame, so a press
	 * counts once and several presses between two frames act as one.
	 */
	private byte		pressedKey;
	
	private baseBallMidlet	midlet;
	private Random		random;				
	private RecordStore	saveStore;
	/**
	 * run keeps looping only while this still holds the running thread, so setting it to null
	 * stops the loop after the current frame.
	 */
	public Thread		gameThread;
	private Graphics	g;
	/**
	 * Start of the current frame, used with timebreak to pad each frame to 40 ms.
	 */
	private long		time;
	private long		timebreak;

	/**
	 * Sprite strip with 104-pixel frames; paint picks frame n by clipping to one frame and
	 * shifting the image left by n times 104.
	 */
	private Image		playerHit;			//batter hitting animation
	private Image		imgbg;				//game bckground
	/**
	 * Sprite strip with 29-pixel frames, 0 to 11; the ball is released once the frame reaches 8.
	 */
	private Image		bowler;				//bowlers animation
	/**
	 * Ball strip with 11-pixel frames, 0 to 9.
	 */
	private Image		fly;				//ball animation
	private Image		marker;				//marker for selecting base
	/**
	 * Idle stance strip with 55-pixel frames, cycled through 0 to 2.
	 */
	private Image		playerReady;		//batter ready for hitting
	private Image 		menuBG;
	
	/**
	 * Frames since the current state was entered; setState zeroes it for every state except TITLE
	 * and READY's bowler reset.
	 */
	public int			stateTimer;
	/**
	 * -1 before the pitch; grows by one every second pitch frame up to 9 and steps back toward 0
	 * while the hit ball flies.
	 */
	public int			ballFrame;
	
	// actual ball 3d
	public int			ballX;
	/**
	 * World coordinates of the ball; during the pitch Z starts at 2500 and falls by 80 per frame
	 * toward the batter.
	 */
	public int			ballY;
	public int			ballZ;
	public int			score;
	/**
	 * -1 means no strike yet in this at-bat; BATTING resets it to -1 on every frame, so a hit
	 * clears earlier strikes.
	 */
	public int			strikes;
	/**
	 * The game ends as soon as this reaches 1, which happens on the third strike.
	 */
	public int			outs;
	/**
	 * Score needed to win the current match, drawn by setState(STATE_MATCH) or raised by 100 on a
	 * retry.
	 */
	public int			target;
	
	/**
	 * 0 to 4, picks one of five pitch presets of start X, marker position, flight angle and swing
	 * power range.
	 */
	public int			pitchDir;
	/**
	 * Drawn at random for each pitch rather than from the player's input; it sets the points, the
	 * hit type and the flight length.
	 */
	public int			swingPower;
	public int			hitType;
	/**
	 * Start of the current flight segment; each bounce copies the landing point in here.
	 */
	public int			ballStartZ;
	public int			ballStartY;
	public int			ballStartX;
	/**
	 * Passed as the angle to FixedMath.cos and sin to steer the hit; below 90 the view scrolls
	 * left, from 130 up it scrolls right.
	 */
	public int			velY;
	/**
	 * Grows by 50 each BATTING frame until it reaches distance, which ends the segment.
	 */
	public int			flightTime;
	public int			distance;
	/**
	 * Points for the current hit; 1000 marks a home run and switches the RESULT text and the
	 * return path from SCORE.
	 */
	public int			scoreInc;

	// animation
	public int			batterFrame;
	/**
	 * Rises by one every second frame after the windup's first 30 frames and stops at 11.
	 */
	public int			bowlerFrame;				
	/**
	 * X of the marker image drawn in READY, fixed by the pitch preset.
	 */
	public int			markerX;
	/**
	 * 1 once the player starts a swing in READY; the swing strip then replaces the idle strip.
	 */
	public byte			batting;				
	/**
	 * Bounce offset for the floating texts, recomputed in paint from crowdCounter.
	 */
	private int			crowdOffset;
	private int			crowdCounter;

	
	// ball projection
	public Vector4		ballPos;
	/**
	 * Ball position after projectBall; SCORE also clamps its X so the points label stays near the
	 * scrolled view.
	 */
	public Vector4		screenPos;
	private int			halfWidth;
	private int			halfHeight;
	
	private int			rowPlayer;
	private int			offsetLeft;
	
	// perspective
	private int			dep;
	/**
	 * Tilt given to dirCamera for the perspective view.
	 */
	private int			startOffset;
	/**
	 * Frames since the ball was released; a swing connects only while it is 15 to 17, and reaching
	 * 30 ends the pitch as a strike.
	 */
	public int			pitchSpeed;
	private Camera		dirCamera;
	private Camera		posCamera; 
	
    /**
     * Per-pitch outcome, 1 for a hit and 0 for a strike, -1 when unset; paint reads indexes 1 to
     * curPitches.
     */
    public  int[]   	hits;
    /**
     * Raised on each entry to READY and capped at 9, so it also numbers the current pitch.
     */
    public  int			curPitches = 0;
    
    /**
     * Round index in the non-quick mode, used to pick the opponent and the target; round 3 is the
     * last and a win there reaches STATE_WIN.
     */
    public int 			whichGame;
    /**
     * In quick mode (gameType 0) it is the difficulty 0 to 2; in the other mode it counts retries
     * of the current round, up to 3.
     */
    public int 			selected;
    
    /**
     * Set once a leave has started, so hideNotify does not save and tear down a second time.
     */
    private boolean     leaving;
    /**
     * Set by soft key 2 on the end screens; the leave then runs inside the game thread instead of
     * the key handler.
     */
    private boolean     onExitPending;
	
			
	/********** constant ***********/
	private static final int VIEW_DISTANCE	= 250;
	/**
	 * MIDDLE*4+1 is 121, both the background's left edge and the scroll limit, so the scrolled
	 * view stays over the image.
	 */
	private static final int MIDDLE	= 30;


/********************************************************************************************************************/
	
	public BallGame(baseBallMidlet pmidlet)
	{
		// false keeps key events flowing to keyPressed instead of suppressing them for polling.
		super(false);	
		// The whole layout is written for 240 by 320; paint and the input handlers back out when
		// the width differs.
		canvasWidth = 240;
		canvasHeight = 320;

		midlet = pmidlet;
		pressedKey = 0;

		setFullScreenMode(true);

		// Half the spare space on each axis, for example 0 and 0 on a 240 by 320 screen.
		this.offsetX = (getWidth() - this.canvasWidth) >> 1;
		this.offsetY = (getHeight() - this.canvasHeight) >> 1;


		// Focal length of the projection, used as x*dep/z in projectBall.
		dep = VIEW_DISTANCE;
		random = new Random();
		rowPlayer = 0;	
		ballFrame = -1;
		batterFrame = 0;
		bowlerFrame = 0;
		batting = 0;

		// Both vectors start at the horizontal centre so projectBall has valid data before the
		// first pitch.
		ballPos = new Vector4(canvasWidth >> 1, 1, 200);	
		screenPos = new Vector4(canvasWidth >> 1, 1, 200);
		halfWidth = canvasWidth >> 1;
		halfHeight = canvasHeight >> 1;

		startOffset = -5;
		offsetLeft = 0;

		dirCamera = new Camera();
		posCamera = new Camera();
		dirCamera.setTilt(startOffset);
		posCamera.setPan(0);
		

		// Entering MATCH here also creates hits, which the states that follow index into.
		setState(STATE_MATCH);
	}
    /**
     * A fresh thread each time; run stays alive only while gameThread points at it.
     */
    public final void startThread() 
	{
		gameThread = new Thread(this);
    	gameThread.start();
    } 
	/**
	 * Nothing happens on show; drawing and the thread resume only through loadImages after the
	 * menu comes back.
	 */
	public final void showNotify()
	{
	}
	
	     /**
	      * When the canvas is hidden mid-game, saves with the continue flag set, stops the loop,
	      * drops the images and opens the menu; the end screens and an exit already under way are
	      * left alone.
	      */
	     protected final void hideNotify() {

         if (!this.leaving && state != STATE_GAMEOVER && state != STATE_WINQUICK) {
        	leaving=false;
        	midlet.hasContinue = true;
          	saveGame();
            gameThread = null;  
            releaseImages();  
            midlet.showMenu(1);
         }
     }
	
	/**
	 * Each load failure is only printed, and the thread starts afterwards either way, so frames
	 * begin once the loads have been tried.
	 */
	public final void loadImages()
	{
		try
		{
			imgbg = Image.createImage("/res/BG3.jpg");
			fly = Image.createImage("/res/ball.png");
			playerHit = Image.createImage("/res/player.png");
			bowler = Image.createImage("/res/bowler.png");
			marker = Image.createImage("/res/marker.png");
			playerReady = Image.createImage("/res/player-ready.png");
			menuBG = Image.createImage("/res/menuBG.png");
			
		}
		catch (Exception e)
		{
			System.out.println("Problem in loading image..." + e);
		}		
		// Must follow the loads, since paint draws these images once gameThread is set.
		this.startThread();	
	}	
	
	/**
	 * Drops every image reference and asks for a collection; loadImages has to run again before
	 * the game can be drawn.
	 */
	public final void releaseImages()
	{		
		try
		{
			imgbg = null;		
			fly = null;		
			playerHit = null;
			bowler = null;
			marker = null;
			playerReady = null;
			menuBG = null;	
			
		}
		catch (Exception e)
		{
			System.out.println("Problem in loading image..." + e);
		}			
		System.gc();
		System.out.println("cleared!");
	}
	
	/**
	 * Stores the new state, then runs that state's entry work; called from run, keyPressed and
	 * paint, so every state change goes through the resets here.
	 */
	private void setState(int pstate)
	{
		state = pstate;
		switch (state)
		{
			// Prepares one pitch: resets the animations and counters, counts the pitch and chooses
			// a preset at random.
			case STATE_READY:
			
				//specifies the startup values
				crowdOffset = 0;
				crowdCounter = 0;
				offsetX = 0;
				offsetY = 0;
				
				stateTimer = 0;
				bowlerFrame = 0;
				batterFrame = 0;				
				
				pitchSpeed = 0;
				
				batting = 0;		
				ballFrame = -1;
				// The cap keeps hits[curPitches] inside the 10-entry array; the ninth pitch is the
				// last.
				if(curPitches<9)
                {
					curPitches++;   //Ready for displaying pitches in result page.
                }				
				scoreInc=0;

				// Ball Position
				ballY = 400;
				// The ball starts far out at Z 2500 and Y 400, then falls toward the batter during
				// the pitch.
				ballZ = 2500;
				// The remainder of a negative nextInt is negative, so Math.abs is needed to get 0
				// to 4.
				pitchDir = Math.abs(this.random.nextInt() % 5);  
				

				switch (pitchDir)
				{
				// Preset 0 gives swingPower 2000 to 2199, which always scores 100 as a poor hit.
				case 0:
					ballX = 20;
					markerX = 96;
					velY = 150;
					swingPower = 2000 + Math.abs(this.random.nextInt() % 200);					
					break;
				// Presets 1 and 4 give swingPower 3500 to 4999, the only ranges that reach the
				// perfect band above 4500.
				case 1:
					ballX = 60;					
					markerX = 102;
					velY = 130 + Math.abs(this.random.nextInt() % 10);
					swingPower = 3500 + Math.abs(this.random.nextInt() % 1500);
					break;
				case 2:
					ballX = 85;					
					markerX = 107;
					velY = 100 + Math.abs(this.random.nextInt() % 10);
					swingPower = 2000 + Math.abs(this.random.nextInt() % 2500);
					break;					
				case 3:
					ballX = 120;					
					markerX = 114;
					velY = 50 + Math.abs(this.random.nextInt() % 10);
					swingPower = 2000 + Math.abs(this.random.nextInt() % 2500);					
					break;					
				case 4:
					ballX = 150;					
					markerX = 119;
					velY = 30 + Math.abs(this.random.nextInt() % 10);
					swingPower = 3500 + Math.abs(this.random.nextInt() % 1500);
					break;
				}
			break;
			
			// Starts the flight from the ball's current point, records a hit for this pitch and
			// sorts swingPower into bands: 2000-3500 poor for 100, up to 4000 poor for 200, up to
			// 4500 fair for 300, up to 5000 perfect for 400.
			case STATE_BATTING:
				crowdOffset = 0;
				crowdCounter = 0;
				
				// Ball position
				ballStartX = ballX;
				// Copied so each flight frame can be worked out from the start point instead of by
				// adding up steps.
				ballStartY = ballY;
				ballStartZ = ballZ;
				hits[curPitches]=1;
				stateTimer = 0;
				flightTime = 0;
								
				// score and flight distance depend on the swing power
				if(swingPower>= 2000 && swingPower<= 3500)
				{
					scoreInc = 100;
					hitType = HIT_POOR;
				}
				else if(swingPower> 3500 && swingPower<= 4000)
				{
					scoreInc = 200;
					hitType = HIT_POOR;
				}
				else if(swingPower> 4000 && swingPower<= 4500)
				{
					scoreInc = 300;
					hitType = HIT_FAIR;
				}
				else if(swingPower> 4500 && swingPower<= 5000)
				{
					scoreInc = 400;
					hitType = HIT_PERFECT;
				}	
				
				// Example: swingPower 4200 is fair, so distance is 4200*40/100 = 1680 and the
				// first segment lasts 34 frames of 50.
				switch (hitType)
				{
				case HIT_PERFECT:
					distance = swingPower;
					break;
				case HIT_POOR:
					distance = swingPower * 75 / 100;
					break;
				case HIT_FAIR:
					distance = swingPower * 40 / 100;
					break;
				}				
				
			break;
			
			// Adds the hit's points once, on entry; in the non-quick mode reaching the target also
			// resets the retry count.
			case STATE_SCORE:
				crowdOffset = 0;
				crowdCounter = 0;
				stateTimer = 0;
				score += scoreInc;
                if ((midlet.gameType != 0)&&(score >= target)) {    
                   selected = 0;
                }
			break;
			
			// A home run arrives here from SCORE and keeps its 1 in hits; any other arrival is a
			// missed pitch.
			case STATE_RESULT:
				crowdOffset = 0;
				crowdCounter = 0;
				stateTimer = 0;
				if (scoreInc == 1000)
                {
                	hits[curPitches] = 1;    //home run
                }
				else
                {
                	hits[curPitches] = 0;	//strike
					// The first strike after -1 becomes 1, so strikes go -1, 1, 2, 3 and never
					// read 0 before the first out.
					if (strikes == -1){
						strikes = 1;
                	} else
                    	strikes ++;
				}
				if (strikes > 3) strikes=3;

				// The third strike adds an out and resets strikes to 0; one out ends the game.
				if (strikes == 3) {
                	outs++;
                    strikes = 0;
                }				

			break;
			
			// Starts an ad through AdLauncher with these properties, vibrates if enabled and
			// restarts the timer for the game-over screen.
			case STATE_GAMEOVER:
			System.out.println("INNERACTIVE");		
            midlet.vservDisplayable = midlet.canvas;

            Hashtable props = new Hashtable();			
			
            props.put("zoneId", "YOUR_ZONE_ID");
            props.put("showAt", "mid");
          new AdLauncher(midlet, props);

			vibrate();

			stateTimer = 0;
			break;
			
			// Both win screens only buzz and restart the timer; paint draws them.
			case STATE_WIN:
			case STATE_WINQUICK:
			
			vibrate();
			stateTimer = 0;
			break;
			
			// Builds a new match: a target from difficulty or round, a fresh results array and
			// zeroed counters.
			case STATE_MATCH:
                    // Quick mode: difficulty 0 gives a target of 1000 to 1499, 1 gives 1500 to
                    // 1999, 2 gives 2000 to 2499.
                    if (midlet.gameType == 0) {
                        if (selected == 0) {
                            target = 1000 + Math.abs(random.nextInt() % 500);
                        } else if (selected == 1) {
                            target = 1500 + Math.abs(random.nextInt() % 500);
                        } else if (selected == 2) {
                            target = 2000 + Math.abs(random.nextInt() % 500);
                        }
                    } else {
                        // The other mode picks a target only on a round's first try (selected 0),
                        // for example 2000 to 2499 in round 2; a retry keeps the value keyPressed
                        // raised by 100.
                        if (selected == 0) 
                        {
                          if(whichGame==0)
                          {
                            target = 1000 + Math.abs(random.nextInt() % 500);
                          }
                          else if(whichGame==1)
                          {
                          	target = 1500 + Math.abs(random.nextInt() % 500);                          	

                          }
                          else if(whichGame==2)
                          {
                          	target = 2000 + Math.abs(random.nextInt() % 500);                          	

                          }
                          else if(whichGame==3)
                          {
                          	target = 2500 + Math.abs(random.nextInt() % 500);                          	

                          }
                        }
                    }
                    if(hits!=null)
                        hits=null;
                    // Ten slots filled with -1; slot 0 is never drawn, since curPitches reaches 1
                    // before the first pitch shows.
                    hits = new int[10];
                    for(int i=0; i<hits.length; i++)
                    {
                        hits[i]=-1;
                    }
                    curPitches=0;
				// Game Variables
				score = 0;
				// -1 so the strike display stays blank until the first strike.
				strikes = -1;
				outs = 0;
				batterFrame = 0;
				stateTimer = 0;
				ballFrame = -1;
			break;
			
		}
	}
	

	/*************** thread ****************/
	public final void run()
	{
		// Runs one frame per pass: an exit flagged in the meantime, or else the key, the state
		// update and a repaint, then a sleep to fill 40 ms.
		Thread current = Thread.currentThread();
    	while (gameThread == current)
	   	{
	   		time = System.currentTimeMillis();
	   	
                            // Exit flagged on an end screen: the continue flag stays set only
                            // between rounds 0 to 2 of the non-quick mode, so the menu can offer
                            // to resume there.
                            if ( onExitPending ) {
                            if ((midlet.gameType != 0) && (whichGame < 3)) {
                                 leaving=true;   
                                    midlet.hasContinue = true;
                                    saveGame();
                                    // Teardown and the menu switch happen only while the midlet
                                    // still holds a canvas; clearing it afterwards means the
                                    // teardown runs once.
                                    if (midlet.canvas != null) {
                                        gameThread = null;
                                        releaseImages();
                                        midlet.canvas = null;
                                        midlet.showMenu(1);
                                    }
                            } else {
                                    leaving=true;
                                    midlet.hasContinue = false;
                                    saveGame();
                                    if (midlet.canvas != null) {
                                        gameThread = null;
                                        releaseImages();
                                        midlet.canvas = null;
                                        midlet.showMenu(1);
                                    }
                            }
                            }
                            else{
	   		//key press (5 marks a pending fire key)
	   		if (this.pressedKey == 5)
	   		{
				// A fire press starts play from TITLE, swings in READY once the ball has flown
				// more than five frames, and starts the next pitch from RESULT or SCORE while the
				// game is still on.
				if (this.state == STATE_TITLE)
				{
					setState(STATE_READY);
				}
				else if (this.state == STATE_READY)
				{
					if (this.pitchSpeed > 5)
					{
						batterFrame = 0;
						batting = 1;
					}
				}
				else if (this.state == STATE_RESULT || this.state == STATE_SCORE)
				{
					// The same end tests paint uses to show the continue prompt: below target, no
					// out, fewer than nine pitches.
					if (this.score < target && outs != 1 && this.curPitches<9)
					{						
						setState(STATE_READY);
					}
				}
			}
			
			// Cleared after every frame, so a press made while it cannot act is dropped rather
			// than kept.
			this.pressedKey = 0;
	   		
			switch (state)
			{
				case STATE_TITLE:
					this.stateTimer++;
				break;

				// Windup and pitch: after 30 idle frames the bowler steps every second frame, and
				// from frame 8 on the ball moves toward the plate.
				case STATE_READY:
									
					 
					this.stateTimer++;
					
								
					// The bowler frame stops at 11 because the test against 11 fails once it gets
					// there.
					if (stateTimer > 30 && this.bowlerFrame!=11)
					{
						if (stateTimer % 2 == 0)
							this.bowlerFrame++;
							
						if (this.bowlerFrame > 11)
						{
							this.bowlerFrame = 11;
							this.stateTimer = 0;
						}
					}

					// Each pitch frame moves Z by -80; Y falls 35 per frame only for the first 16
					// frames, 400 down to -160, then stays level.
					if (this.bowlerFrame >= 8)
					{
						ballZ -= 80;
						if (this.pitchSpeed <= 15)
							ballY -= 35;
						
						ballPos.setCoords(ballX, ballY, ballZ);
						
						// The ball frame grows on even pitchSpeed values, reaching 9 after about
						// 20 frames.
						if (this.pitchSpeed % 2 == 0)
						{
							ballFrame = ballFrame + 1;
							if (ballFrame > 9) ballFrame = 9;
						}
						
						// The pitch frame counted as 30 ends it as a strike, by then at Z 2500 -
						// 31*80 = 20.
						if (this.pitchSpeed >= 30)
						{
							setState(STATE_RESULT);
					   }
						// Projected even on the frame that moved to RESULT, so screenPos matches
						// the last ball position.
						projectBall();
						
						// Stops at 30, which keeps the strike test and the batting test below in
						// step.
						if(pitchSpeed<30)
						pitchSpeed += 1;						
						
					}
					// Swing: batterFrame climbs to a cap of 6, and from frame 5 on the timing is
					// checked on every frame.
					if (batting == 1)
					{
						this.batterFrame++;	
						if(	this.batterFrame>6)
							this.batterFrame = 6;	
						
						if (this.batterFrame > 4)
						{
							// Checked again because the pitch block above may already have moved
							// to RESULT on this frame.
							if (this.state  == STATE_READY)
							{
								// Since the test repeats every frame, a swing started while
								// pitchSpeed is 6 to 12 connects once pitchSpeed reaches 15; one
								// started at 13 only reaches frame 5 at pitchSpeed 18 and misses.
								if (this.pitchSpeed == 15 ||
								this.pitchSpeed == 16 ||
								this.pitchSpeed == 17)
								{
									 midlet.playSound(3);	
									setState(STATE_BATTING);
								}
								
								else if (this.pitchSpeed >= 30)
								{
									setState(STATE_RESULT);
								}
								
							}				
							
						}
						
					}
					else
					{	
						// ANIMATION
						if (stateTimer % 4 == 0)
							this.batterFrame++;					
						
						
						// The idle stance cycles 0, 1, 2, stepping every fourth frame.
						this.batterFrame = this.batterFrame % 3;							
					}
											
				break;
				
				
				// Flight of the hit ball: the batter animation runs back after 20 frames, the view
				// scrolls with the angle, and the ball follows an arc segment.
				case STATE_BATTING:
				
					this.stateTimer++;		
					// Any strikes from earlier in this at-bat are wiped while a hit is in the air.
					strikes =-1;							
					
					if (this.stateTimer > 20 && batterFrame>0)
					{
						this.batterFrame--;									
					}
					
					// Angles from 90 to 129 leave the view still; the others move it 2 pixels per
					// frame.
					if (velY < 90)
					{
						offsetX -=2;
					}
					else if (velY >= 130)
					{
						offsetX += 2;
					}
					
					// Clamped to plus or minus 121, matching the background's offset in paint.
					if (offsetX < -MIDDLE*4-1)
						offsetX = -MIDDLE*4-1;
					if (offsetX > MIDDLE*4+1)
						offsetX = MIDDLE*4+1;
				
					
					// One segment runs until flightTime reaches distance, in steps of 50.
					if(flightTime < distance)
					{
						// advance the ball along its arc from the start position
                                                flightTime+=50;
						// Ground position moves along the hit angle by flightTime; the product is
						// shifted right 14 bits to bring the FixedMath result back to world units.
						this.ballX = ballStartX + (flightTime * FixedMath.cos(velY) >> 14);
						this.ballZ = ballStartZ + (flightTime * FixedMath.sin(velY) >> 14);
						
						// The sine argument runs from 0 up to about 180 as flightTime nears
						// distance, and the arc's height scales with distance/4.
						ballY = ballStartY + (distance/4 * FixedMath.sin((flightTime*180/distance)) >> 14);
						
						this.ballPos.setCoords(ballX, ballY, ballZ);
						
						// Perfect hits step the ball frame down every second frame, other hits
						// every tenth.
						if (this.hitType == HIT_PERFECT)
						{
							if(stateTimer % 2 == 0 && ballFrame > 0)
							{
								ballFrame = ballFrame - 1;
								
							}
						}
						else
						{
							if(stateTimer % 10 == 0 && ballFrame > 0)
							{
								ballFrame = ballFrame - 1;
							}
						}
						
						projectBall();
                                                    
						// A perfect hit that goes deep enough for its preset ends at once as a
						// 1000-point home run, without waiting for the landing.
						if (this.hitType == HIT_PERFECT)
						{
							switch (pitchDir)
							{
							case 0:
								if(this.ballZ >= 2000)
								{
									scoreInc = 1000;
									vibrate(); 
									setState(STATE_SCORE);
								}
								break;
							case 1:
								if(this.ballZ >= 4000)
								{
									scoreInc = 1000;
									vibrate();
									setState(STATE_SCORE);
								}
								break;
							case 2:
								if(this.ballZ >= 4000)
								{
									scoreInc = 1000;
									vibrate();
									setState(STATE_SCORE);
								}
								break;
							case 3:
								if(this.ballZ >= 4738)
								{
									scoreInc = 1000;
									vibrate();
									setState(STATE_SCORE);
								}
								break;
							case 4:
								if(this.ballZ >= 3586)
								{
									scoreInc = 1000;
									vibrate();
									setState(STATE_SCORE);
								}
								break;
							}							
						}
						
					}
					else
					{
						// Ball has landed
						switch (hitType)
						{
						// A perfect hit that lands short of its home-run depth scores its band's
						// 400 points.
						case HIT_PERFECT:
							stateTimer = 0;
							setState(STATE_SCORE);
							break;
						// A poor hit bounces once: distance equal to 75% means the first segment
						// ended, so a 25% segment follows. Example: swingPower 3800 flies 2850,
						// then 950, then scores.
						case HIT_POOR:
							ballStartX = ballX;
							ballStartY = ballY;
							ballStartZ = ballZ;
							flightTime = 0;
							
							if(distance ==(swingPower * 75) / 100)
							distance = (swingPower * 25) / 100;
							else
							{
								stateTimer = 0;
								setState(STATE_SCORE);
							}
							break;
						// Both checks can fire on the same landing: 40% becomes 35% and then at
						// once 25%, so a fair hit gives one 25% bounce. Example: 4200 flies 1680,
						// then 1050, then scores.
						case HIT_FAIR:
							ballStartX = ballX;
							ballStartY = ballY;
							ballStartZ = ballZ;
							flightTime = 0;
							if(distance ==(swingPower * 40) / 100)
							distance = (swingPower * 35) / 100;
							if(distance ==(swingPower * 35) / 100)
							distance = (swingPower * 25) / 100;
							else
							{
								stateTimer = 0;
								setState(STATE_SCORE);
							}							
							break;
						}				
					}			
				break;
				
				
				// Shows the strike or home-run panel; after 20 frames it ends the game once nine
				// pitches are used or an out is made.
				case STATE_RESULT:
				
					this.stateTimer++;

					if (stateTimer > 20)
					if (curPitches> 8 || outs == 1)						
					 {
                            System.gc();
						setState(STATE_GAMEOVER);
					}
				break;			
				
				// Points panel: the batter animation runs back, and a home run hands over to
				// RESULT after 25 frames to show its banner.
				case STATE_SCORE:
					this.stateTimer++;	
					if(batterFrame>0)
					this.batterFrame--;
					
					if (scoreInc == 1000 && this.stateTimer > 25)
						setState(STATE_RESULT);
							
					// Keeps the points label's X at least as far in as the scroll, so it stays on
					// screen after the view has moved.
					if(offsetX > 0)
					{
						if( -offsetX > screenPos.coords[0])
							screenPos.coords[0] = -offsetX;						
					}
					if(offsetX < 0)
					{
						if(offsetX > screenPos.coords[0])
							screenPos.coords[0] = offsetX;					
					}
					
					// Bounds the label's X to -119 through 321.
					if(screenPos.coords[0] >= canvasWidth + 81)
					{
						screenPos.coords[0] = canvasWidth + 81;
					}
					if(screenPos.coords[0] <= -(MIDDLE*4-1))
					{
						screenPos.coords[0] = -(MIDDLE*4-1);
					}	
					
					
					// After 20 frames a reached target ends the game; in the non-quick mode round
					// 3 goes to STATE_WIN instead.
					if (this.stateTimer > 20)
					{
						if(this.score>= target)
                        {	
                            if (midlet.gameType == 0) {
                            setState(STATE_GAMEOVER);
                            } else {
                            		if(whichGame<3)
                   					setState(STATE_GAMEOVER);
                   					else if(whichGame==3)
                   					{
                   					   setState(STATE_WIN)	;
                   					}
                   					   
                            }                     
                        }
                            
                        // Checked after the target test, so nine pitches or an out turns this
                        // frame's state into GAMEOVER even when WIN was just set.
                        if(this.curPitches> 8 || outs == 1)
                        	setState(STATE_GAMEOVER);
					}
					
				break;				
				
				case STATE_GAMEOVER:
					this.stateTimer++;					
				break;
					
				case STATE_MATCH:	
					   this.stateTimer++;
				break;
				
			}
			//redraw					
			this.repaint();
		  }
			
			// Pads each frame to 40 ms, about 25 frames a second; a slower frame gets no sleep.
			try
			{	
				// Delay depending on how much time we have used
				// in the actual frame
				timebreak = System.currentTimeMillis() - time;
				
				// Example: a frame that took 15 ms sleeps 25 ms.
				if (timebreak < 40)
				{
					Thread.sleep(40 - timebreak);
				}
			}
			catch (Exception ex)
			{
				System.out.println("Problem in run..." + ex);
			}
			
    	}
	}


    
	/*************** game projection ****************/	
	
	private void projectBall()
	{
		// Copies the world position and moves the origin to the screen centre before the camera
		// transforms.
		screenPos.setCoords(ballPos.coords[0], ballPos.coords[1], ballPos.coords[2]);
		screenPos.coords[0] -= halfWidth;
		screenPos.coords[1] -= halfHeight;

		// The tilt camera is applied first, then the pan camera; changing the order changes the
		// view.
		screenPos.transform(dirCamera);
		screenPos.transform(posCamera);		
		
		// project to screen space
		screenPos.coords[0] = (canvasWidth >> 1)		+ (screenPos.coords[0] * dep / screenPos.coords[2]);
		// Perspective divide around the screen centre: a transformed x of 60 at z 500 lands at 120
		// + 60*250/500 = 150; y is flipped so that up is positive.
		screenPos.coords[1] = (canvasHeight >> 1)	- (screenPos.coords[1] * dep / screenPos.coords[2]);
		// Integer division, so the stored depth term is 0 for any z beyond plus or minus 1.
		screenPos.coords[2] = -1 / screenPos.coords[2];
	}	
	
	public final void paint(Graphics g)
	{		
		// Nothing is drawn until the thread exists, which also means the images have been loaded.
		if (gameThread == null)
		return;
		
		// Any width other than 240 gets only a message to rotate back to portrait.
		if (getWidth() != 240) {
			       g.setColor(0xffffff);    
			       g.fillRect(0, 0, 320, 320);
			       g.setColor(0x000000);    
			       g.setFont(TextWrapper.largeFont);
			       TextWrapper.drawWrapped("Landscape view is not supported. Please switch back to Portrait view",g,10,(getHeight()/2-20),getWidth()-20,Graphics.HCENTER);
			       return;
			}
		
		
		// Kept in the field, though every draw call below also goes through the parameter.
		this.g = g;
		
		g.setColor(0x000000);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		
		// Moves the scene by the scroll offset so the field pans while the ball flies.
		g.translate(offsetX, offsetY);
	
		// Drawn at -121, the scroll limit, so the background covers the view at either end of the
		// pan.
		this.g.drawImage(imgbg, -MIDDLE*4-1, 0, Graphics.TOP | Graphics.LEFT);

		this.g.setClip(0, 0, canvasWidth, canvasHeight);
		
		// The heads-up display of score, strike marks, target and per-pitch results is drawn
		// before the state's own layer.
		midlet.drawNumber(this.score,   83, 94,	this.g);   
		
		
		// -1 draws nothing; 0, the value after an out, shows three marks like 3.
		switch (strikes){
			case 1:
				midlet.drawStringBlk("X", this.g, 103, 92);
			break;
			case 2:
				midlet.drawStringBlk("X X", this.g, 103, 92);
			break;
			case 3:
			case 0:
				midlet.drawStringBlk("X X X", this.g, 103, 92);
			break;
		}

		// Drawn with the midlet's drawNumberd, unlike the score.
		midlet.drawNumberd(target, 	   		167, 94,	this.g);
		
		
		////// Draw Result ///////
		for(int i=1; i<=curPitches; i++)
        {
            // Unset slots are skipped; each pitch shows a 1 or a 0 in a column 13 pixels wide.
            if(hits[i]!=-1)
            midlet.drawNumber(hits[i], 50+(i*13), 70,   this.g); 
        }

		
		//game state
		switch (state)
		{
			case STATE_TITLE:				
			break;
			
			// Swing or idle batter, the marker and exit arrow while idle, the bowler, and the ball
			// once it is released.
			case STATE_READY:
				if(	batting == 1)
				{	
                    g.setClip(44, 153, 104, 150);
				    // The clip is one frame wide, so only frame batterFrame of the strip is
				    // visible.
				    g.drawImage(playerHit, 44-(batterFrame)*104, 153, Graphics.TOP | Graphics.LEFT);						
				}
				else
				{					                                       
				    
					g.setClip(44, 173, 55, 128);
					g.drawImage(playerReady, 44-(batterFrame)*55, 173, Graphics.TOP | Graphics.LEFT);			                
                
                    g.setClip(0, 0, canvasWidth, canvasHeight);
                    g.drawImage(marker, markerX, 190, Graphics.TOP | Graphics.LEFT);                    
                    g.setClip(0, 0, canvasWidth, canvasHeight);
                    midlet.drawStringBlk("<", g, 225,  canvasHeight-10);
				}			
				
				
				
				g.setClip(110, 111, 29, 51);
				g.drawImage(bowler, 110-(bowlerFrame)*29, 111, Graphics.TOP | Graphics.LEFT);				
				
				// Matches run's release point, so the ball is drawn only while it is moving.
				if (this.bowlerFrame >= 8)
				{
					// The ball's clip box sits at its projected point and is one 11-pixel frame
					// wide.
					g.setClip(screenPos.coords[0], screenPos.coords[1], 11, 11);
					g.drawImage(fly,  screenPos.coords[0]-(ballFrame)*11, screenPos.coords[1], Graphics.TOP | Graphics.LEFT);

					g.setClip(0, 0, canvasWidth, canvasHeight);
				}				
				
			break;	
			
			case STATE_BATTING:
			case STATE_SCORE:
			
				// SCORE shows the floating points for 25 frames, then the continue prompt; BATTING
				// shows the flying ball and a fixed swing frame.
				if (state == STATE_SCORE)
				{                     
                    g.setClip(44, 153, 104, 151);                                           
                    
                    g.drawImage(playerHit, 44-batterFrame*104, 153, Graphics.TOP | Graphics.LEFT);																
                    
                    
                    g.setClip(0, 0, canvasWidth, canvasHeight);
					
					// Same 25-frame mark at which run sends a home run on to RESULT.
					if(this.stateTimer > 25)
					{
						offsetX = 0;
						offsetY = 0;
						
						g.translate(offsetX, offsetY);
						g.setColor(0x000000);
                        	           	

                        // The prompt bar appears only when a fire press would start another pitch.
                        if (score < target && curPitches<9 && outs != 1)                             
                        g.fillRect(25, 288, 185, 16);   
                                      


                        if (score < target && curPitches<9 && outs != 1)   
                            midlet.drawStringB("Press Fire Key to Continue", g, -3, 290,0,240,1);                          
                        
                        midlet.drawStringBlk("<", g, 225,  canvasHeight-10);
					}
					else
					{
						// A wide clip lets the points label show even when its X lies outside the
						// canvas after scrolling.
						g.setClip(-125, 0, 1000, canvasHeight);			
						
                        // The label rises and falls by twice crowdOffset.
                        midlet.drawStringBlk(""+scoreInc, g, screenPos.coords[0],screenPos.coords[1]-(crowdOffset <<1));  				   
						
   						g.setClip(0, 0, canvasWidth-offsetX, canvasHeight);   
                     	
						midlet.drawStringBlk("<", g, 225-offsetX,  canvasHeight-10);						
					}
					
				}
				else
				{	
				    g.setClip(screenPos.coords[0], screenPos.coords[1], 11, 11);
					g.drawImage(fly,  screenPos.coords[0]-(ballFrame)*11, screenPos.coords[1], Graphics.TOP | Graphics.LEFT);					
					
					g.setClip(44,153, 104,151);
                    
				   g.drawImage(playerHit, -580, 153, Graphics.TOP | Graphics.LEFT);
					
					g.setClip(0, 0, canvasWidth-offsetX, canvasHeight);
                    
					midlet.drawStringBlk("<", g, 225-offsetX,  canvasHeight-10);                    
				}
				
				g.setClip(110, 111, 29, 51);
				g.drawImage(bowler, 110-(bowlerFrame)*29, 111, Graphics.TOP | Graphics.LEFT);					
				
				// Advanced per paint, not per tick: the counter runs 0 to 9 and the offset goes 5,
				// 4, 3, 2, 1, 0, 1, 2, 3, 4.
				crowdCounter++;
				crowdCounter %= 10;				
				crowdOffset = Math.abs(crowdCounter-5);	
				
			break;		
			
			// HOME RUN or STRIKE banner over a fixed batter frame, with the continue prompt while
			// the game is on.
			case STATE_RESULT:                
                g.setClip(0, 0, canvasWidth, canvasHeight);
				offsetX = 0;
				offsetY = 0;
				g.translate(offsetX, offsetY);
				
                  g.setClip(44,153,104,151);

                 g.drawImage(playerHit,44,153, Graphics.TOP | Graphics.LEFT);				
				
				if (scoreInc == 1000)
				{   
                    g.setClip(0, 0, canvasWidth, canvasHeight);						
                    
                    g.setColor(0x0C5F16);                       
                    g.fillRect(77, 171, 5, 7);                       
                    g.fillRect(163, 171, 5, 7);                       
                    midlet.drawStringBlk("HOME RUN", g, 90-crowdOffset,168);                       
                    
                    g.setColor(0x000000);
                    if (score < target && curPitches<9 && outs != 1)                                 
                    g.fillRect(25, 288, 185, 16);                              

                    g.setColor(0x6949D2);                   
                    if (score < target && curPitches<9 && outs != 1)   
                        midlet.drawStringB("Press Fire Key to Continue", g, -3, 290,0,240,1);                      
                    
                    midlet.drawStringBlk("<", g, 225,  canvasHeight-10);   


				}				

				else
                {
                g.setClip(0, 0, canvasWidth, canvasHeight);                                         
                
                g.setColor(0x0C5F16);   
                g.fillRect(87, 170, 5, 7);
                g.fillRect(151, 170, 5, 7);                                  
                midlet.drawStringBlk("STRIKE ", g, 100-crowdOffset,167);
                            
                g.setColor(0x000000);
                if (score < target && curPitches<9 && outs != 1)                          
                g.fillRect(25, 288, 185, 16);
                              

                g.setColor(0x6949D2);                   
                if (score < target && curPitches<9 && outs != 1)   
                    midlet.drawStringB("Press Fire Key to Continue", g, -3, 290,0,240,1);

            
                midlet.drawStringBlk("<", g, 225,  canvasHeight-10);                       
            }                      

					

			
					g.setClip(0, 0, canvasWidth, canvasHeight);									
                     
                    g.setColor(0x000000);
                    if (score < target && curPitches<9 && outs != 1)                 
                    g.fillRect(25, 288, 185, 16);                             

                    g.setColor(0x6949D2);                   
                    if (score < target && curPitches<9 && outs != 1)   
                        midlet.drawStringB("Press Fire Key to Continue", g, -3, 290,0,240,1);                     
				

				
				
				g.setClip(110, 111, 29, 51);
				g.drawImage(bowler, 110, 111, Graphics.TOP | Graphics.LEFT);
                
    			// After 25 frames the prompt and exit arrow are drawn again over the layer.
    			if (stateTimer > 25)    
                {
                    g.setClip(0, 0, canvasWidth, canvasHeight);						
                    g.setColor(0x000000);  
                    
                    if (score < target && curPitches<9 && outs != 1)                                 
                        g.fillRect(25, 288, 185, 16);   
                                      
                    g.setColor(0x6949D2);

                    if (score < target && curPitches<9 && outs != 1)   
                        midlet.drawStringB("Press Fire Key to Continue", g, -3, 290,0,240,1);                                                
                    
                     
                    midlet.drawStringBlk("<", g, 225,  canvasHeight-10);   						
                }                
                
                // A six-step bounce: 3, 2, 1, 0, 1, 2.
                crowdCounter++;
                crowdCounter %= 6;				
                crowdOffset = Math.abs(crowdCounter-3);			
				
			break;
			

			
				// Win or loss panel; the left soft-key label depends on mode, round and retries.
				case STATE_GAMEOVER:	
					
					g.setClip(0, 0, canvasWidth, canvasHeight);			
					offsetX = 0;
					offsetY = 0;
					g.translate(offsetX, offsetY);
					
                     
                    g.drawImage(menuBG, 0, 0, Graphics.TOP | Graphics.LEFT);
	
	                   
                    g.setColor(0x575757);
                    g.fillRect(36, 104, 171, 84);
                  	
                   
                    
                    g.setColor(0x15304A);
                    g.fillRect(0, canvasHeight-21, canvasWidth, 21);
                  
                    
                    g.fillRect(38, 106, 167, 80);
                    
                    
                    
                    if(score >= target)
                    {	
                    	midlet.drawString("Well  Done !",  g, 60, 124,0, 120, 1);
                    	midlet.drawString("You Have Won !",g,30,149,0, 180, 1);
						// A win in rounds 0 to 2 of the non-quick mode offers the next match
						// through soft key 1.
						if((midlet.gameType != 0) && (whichGame<3))
						{
                    	g.setColor(0x575757);
						g.fillRect(0, canvasHeight-21, 88, 21);
						midlet.drawStringBlk("NEXT MATCH", g, 5, canvasHeight-17);	
						}
		
						else if(selected <2 && midlet.gameType == 0)
						{
                    	g.setColor(0x575757);
						g.fillRect(0, canvasHeight-21, 86, 21);
						midlet.drawStringBlk("NEXT GAME", g, 7, canvasHeight-17);	
						}
						else if (midlet.gameType == 0)
						{
                    	// A quick-mode win at the top difficulty switches to STATE_WINQUICK from
                    	// within paint.
                    	setState(STATE_WINQUICK);
						}
	                    
	                }
	                else
	                {
	                // A loss with retries left offers another try; selected 0 shows 3 chances
	                // left.
	                if(selected <3 && midlet.gameType != 0)
	                {
	                    	g.setColor(0x575757);
							g.fillRect(0, canvasHeight-21, 73, 21);
							midlet.drawString("Sorry !", g, 60, 124, 0, 120, 1);
	                        midlet.drawString("You  Have  Lost !",g,30,145,0, 180, 1);
		                    midlet.drawStringBlk("TRY AGAIN", g, 4, canvasHeight-17);
	                    	midlet.drawStringBlk("You have "+(3-selected)+" Chance(s)", g, 55, 170);
    
	                }
	                else
		                   {                        	
							midlet.drawString("Sorry !", g, 60, 124, 0, 120, 1);
	                        midlet.drawString("You  Have  Lost !",g,30,149, 0, 180, 1);
		                   }                        
		                   
	                }
	                
					              
	                g.setColor(0x575757);
					g.fillRect(194, canvasHeight-21, canvasWidth-194, 21);
					  
	            	midlet.drawStringBlk("MENU", g, 200,  canvasHeight-17);
				break;
				
				// Intro screen: target, the fixed nine pitches, and in the non-quick mode the two
				// teams with x positions set for each team index.
				case STATE_MATCH:					
                    
                    g.drawImage(menuBG, 0, 0, Graphics.TOP | Graphics.LEFT);
                   
					g.setColor(0x575757);
					g.fillRect(194, canvasHeight-21, canvasWidth-194, 21);
					 midlet.drawStringBlk("MENU", g, 200,  canvasHeight-17);
					midlet.drawString("Target",  g, 5, 130,0, 140, 1);
        	        midlet.drawString("Pitches",g,10,160,0, 140, 1);	



					g.setColor(0x000000);					
    				g.fillRect(160, 130, 45, 19);
    				g.fillRect(160, 160, 45, 19);

					midlet.drawString(""+target,   g, 161, 130,0, 40, 1); 
					midlet.drawString("9",      g, 177, 160,0, 12, 1);  
					midlet.drawString("Press Any Key To Continue",   g, 9, 235,0, 220, 1);
				
					if (midlet.gameType != 0)
					{
						switch (midlet.playerTeam)								
						{
							case 0:
								midlet.drawString(midlet.country[midlet.playerTeam],  g, 58, 40,0,  120, 1);
				
								midlet.drawStringBlk("Vs", g, 112,  64);							
								break;
							case 1:				
								midlet.drawString(midlet.country[midlet.playerTeam],  g, 60, 40,0,  120, 1);				
								midlet.drawStringBlk("Vs", g, 110,  64);
								break;
							case 2:
								midlet.drawString(midlet.country[midlet.playerTeam],  g, 53, 40,0,  120,1);								
								midlet.drawStringBlk("Vs", g, 112,  64);
								break;
							case 3:
								midlet.drawString(midlet.country[midlet.playerTeam],  g, 33, 40,0,   160, 1);								
								midlet.drawStringBlk("Vs", g, 112,  64);
								break;
							case 4:	
								midlet.drawString(midlet.country[midlet.playerTeam],  g, 36, 40,0, 160, 1);							
								midlet.drawStringBlk("Vs", g, 112,  64);															
								break;
						}
						// The opponent comes from opponentTeams at the current round index.
						switch (midlet.opponentTeams[whichGame])
						{
							case 0:
								midlet.drawString(midlet.country[midlet.opponentTeams[whichGame]],  g, 58, 80,0,   120,1);
								break;
							case 1:
								midlet.drawString(midlet.country[midlet.opponentTeams[whichGame]],  g, 63, 80,0,  120, 1);
								break;
							case 2:
								midlet.drawString(midlet.country[midlet.opponentTeams[whichGame]],  g, 53, 80,0,   120,1);
								break;
							case 3:								
								midlet.drawString(midlet.country[midlet.opponentTeams[whichGame]],  g, 33, 80,0,   160, 1);
								break;
							case 4:
								midlet.drawString(midlet.country[midlet.opponentTeams[whichGame]],  g, 36, 80,0,   160, 1);
								break;
						}						
					}
					else
					{												    					
						// Quick mode shows a plain MATCH caption.
						g.setColor(0x575757);

						g.fillRect(84, 39, 72, 24);

						midlet.drawString("MATCH",  g, 80, 40,0,   80, 1);						
					}						
				break;	
				
				// Trophy screen after winning round 3; only MENU is offered.
				case STATE_WIN:					
			       
					g.setClip(0, 0, canvasWidth, canvasHeight);	
					offsetX = 0;
					offsetY = 0;
					g.translate(offsetX, offsetY);
					
                    
                    g.drawImage(menuBG, 0, 0, Graphics.TOP | Graphics.LEFT);
	              
		            g.setColor(0x575757);
		            g.fillRect(36, 104, 171, 84);
		          	
		            
		            
		            g.setColor(0x15304A);
		            g.fillRect(0, canvasHeight-18, canvasWidth, 18);
		          
		            
		            g.fillRect(38, 106, 167, 80);
		            
	               
						midlet.drawString("Congrats !",  g, 60,110,0, 120, 1);
				        midlet.drawString("You Won The Trophy !",g,30,135,0, 180, 1);
				        
				        g.setColor(0x575757);
						g.fillRect(194, canvasHeight-21, canvasWidth-194, 21);
						
					   midlet.drawStringBlk("MENU", g, 200,  canvasHeight-17);
				break;  
				
				// Quick-mode completion screen, reached from the game-over screen after the last
				// difficulty.
				case STATE_WINQUICK:					
				
					g.setClip(0, 0, canvasWidth, canvasHeight);	
					offsetX = 0;
					offsetY = 0;
					g.translate(offsetX, offsetY);
					
                    
                    g.drawImage(menuBG, 0, 0, Graphics.TOP | Graphics.LEFT);
                      
		            g.setColor(0x575757);
		            g.fillRect(26, 104, 188, 84);
		          	
		            
		            
		            g.setColor(0x15304A);
		            g.fillRect(0, canvasHeight-18, canvasWidth, 18);
		          
		            
		            g.fillRect(28, 106, 184, 80);
	                			
	               
						midlet.drawString("You Won The", g, 40, 110,0, 170, 1);
				        midlet.drawString("Quick Match Mode !",g,30,135,0, 180, 1);
				        
				        g.setColor(0x575757);
						g.fillRect(194, canvasHeight-21, canvasWidth-194, 21);
						
					   midlet.drawStringBlk("MENU", g, 200,  canvasHeight-17);	
				break; 
				
		}
	}
	
    /**
     * Writes a snapshot of the game as one record in "saveGame": a boolean, then ints in a fixed
     * order, then a byte; any reader must take them back in the same order and types.
     */
    private void saveGame() {
        try {
            // true creates the store on first use.
            this.saveStore = RecordStore.openRecordStore("saveGame", true);
            
            ByteArrayOutputStream saveBuf = new ByteArrayOutputStream();
            DataOutputStream writer = new DataOutputStream(saveBuf);
            	
             // First field is the continue flag the menu uses to offer a resume.
             writer.writeBoolean(this.midlet.hasContinue);        
                
             writer.writeInt(stateTimer);
             writer.writeInt(ballFrame);
             writer.writeInt(pitchSpeed);
             writer.writeInt(flightTime);
             writer.writeInt(ballX);
             writer.writeInt(ballY);
             writer.writeInt(ballZ);
             writer.writeInt(batterFrame);
             writer.writeInt(bowlerFrame);
             writer.writeInt(pitchDir);
             writer.writeInt(whichGame);
             writer.writeInt(selected);
             writer.writeInt(velY);
             writer.writeInt(distance);
             writer.writeInt(swingPower);
             writer.writeInt(hitType);
             writer.writeInt(scoreInc);
             writer.writeInt(markerX);
             
             writer.writeInt(score);
             writer.writeInt(strikes);
             writer.writeInt(outs);
             writer.writeInt(target);
             writer.writeInt(curPitches);
             
             writer.writeInt(state);
             writer.writeInt(offsetX);
             writer.writeInt(offsetY);
             writer.writeInt(ballStartX);
             writer.writeInt(ballStartY);
             writer.writeInt(ballStartZ); 
             
             writer.writeInt(this.midlet.playerTeam);
             writer.writeInt(this.midlet.gameType);
    
	         // Five opponents, results of slots 0 to 8, screen X and Y, and the world X, Y and Z.
	         for(int j=0; j<5; j++) 
	         writer.writeInt(this.midlet.opponentTeams[j]);
	         
	         for(int i=0;i<9; i++)
	         writer.writeInt(hits[i]);
	         
	         for(int j=0; j<2; j++) 
	         writer.writeInt(screenPos.coords[j]);
	         
	         for(int j=0; j<3; j++) 
	         writer.writeInt(ballPos.coords[j]);

	         writer.writeByte(batting);
             
            byte[] data = saveBuf.toByteArray();
            // An empty store gets its first record; later saves overwrite record 1, so there is
            // only one save.
            if (saveStore.getNumRecords() == 0) {
                saveStore.addRecord(data, 0,data.length);
            } else {
                saveStore.setRecord(1, data, 0, data.length);
            }

            // Any failure here is only printed and the game carries on without a save.
            saveBuf.close();
            saveStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception in save data" + e);
        }
    }
	/**
	 * Buzzes for 500 ms only when setting[1] is 1.
	 */
	private void vibrate()
	{
		  // The setting index and its meaning come from the midlet.
		  if(midlet.setting[1] == 1)
	      {
			            midlet.display.vibrate(500);
    	  }
	}
	
	/**
	 * Handles soft keys and the fire key; the number keys other than 5 and the directions are
	 * ignored.
	 */
	protected final void keyPressed(int keyCode)
	{		
        		// Input is ignored in landscape, matching paint's message.
        		if (this.getWidth() != 240) {
			return;
		}
		
		// Any key except soft key 2 leaves the intro; the key is still handled below, so a 5 here
		// sets a fire press that READY ignores because pitchSpeed is 0.
		if (this.state == STATE_MATCH && (Math.abs(keyCode) != KEY_SOFT2))
			setState(STATE_READY);

		// Math.abs folds negative key codes onto the same cases, so -6 and 6 both reach the soft
		// key 1 branch.
		switch (Math.abs(keyCode))
		{			
			// Soft key 1 or star acts only on the game-over screen.
			case 6:
			case KEY_SOFT1:
			case KEY_STAR:
                           if (state == STATE_GAMEOVER) {
                              // Non-quick mode: a win advances the round up to 3; a loss retries
                              // with selected raised and the target raised by 100, for example
                              // 2100 to 2200.
                              if (midlet.gameType != 0) {                                         
                                if (score >= target) {                                         
                                    if (whichGame < 3) {
                                            whichGame++;   
                                            setState(STATE_MATCH);                                                        
                                    }
                                }

                                  else if (selected <3) 
                                 {
                                     selected++;     
                                     target += 100;                                        
                                     setState(STATE_MATCH);                                                 
                                }                      
                              }
                                   else if ((selected <2) && (score >= target)) {
                                      // Quick mode: a win below the top difficulty moves up one
                                      // level and builds a new match.
                                      selected++;                                       
                                       setState(STATE_MATCH);
                              }
                            }
			break;

			// Soft key 2 or pound leaves to the menu.
			case 7:
			case KEY_SOFT2:
			case KEY_POUND:		
                            // During play the leave happens right here on the event thread; on end
                            // screens it is deferred to run through onExitPending.
                            if (state != STATE_GAMEOVER && state != STATE_WIN && state != STATE_WINQUICK)  
                            {
                                leaving=true;
                            // Leaving from the intro clears the continue flag, so no half-started
                            // match is offered.
                            if ((state != STATE_MATCH)) 
                                midlet.hasContinue = true;
                            else
                                midlet.hasContinue = false;
                            saveGame();
                                gameThread = null;
                            releaseImages();
                            midlet.showMenu(1);
                            }
                            else
                            {
                            onExitPending=true;
                            
                            }
			break;                              

			case KEY_NUM2:
			break;
			case KEY_NUM4:
			break;
			// Only flags the press; the thread acts on it on its next frame.
			case KEY_NUM5:
				pressedKey = 5;
			break;
			case KEY_NUM6:
			break;
			case KEY_NUM8:
			break;
			
			default:			
				// Keys without a case are mapped to game actions, and only FIRE has an effect.
				int key = getGameAction(keyCode);
			
				switch (key)
				{					
					case LEFT:
					break;
						
					case UP:
					break;	
						
					case DOWN:
					break;

					case RIGHT:
					break;
						
					// Re-entering with KEY_NUM5 sends fire through the same flag as the 5 key.
					case FIRE:		
						// fire acts like the 5 key
						keyPressed(KEY_NUM5);
					break;
				}
				break;
		}
	}	
	
	/**
	 * Touch maps onto keys: the bottom-right corner (x at least 194, y at least 299) is soft key
	 * 2, and most other taps act as fire.
	 */
	protected final void pointerPressed(int x, int y)
	{		
        		if (this.getWidth() != 240) {
			return;
		}
			// In MATCH, READY, RESULT and SCORE a tap outside the corner counts as fire.
			switch(state)
			{
				case STATE_MATCH: {
					if (x >= 194 && y >= 299) keyPressed(KEY_SOFT2);
					else keyPressed(KEY_NUM5);

					break;}
				case STATE_RESULT: {
					if (x >= 194 && y >= 299) keyPressed(KEY_SOFT2);
					else  keyPressed(KEY_NUM5);
					break;}
					
				// Game over: the bottom-left strip up to x 96 is soft key 1; taps elsewhere are
				// ignored.
				case STATE_GAMEOVER: {
					if (x >= 194 && y >= 299) keyPressed(KEY_SOFT2);
                    
					else if (x >= 0 && x <= 96 && y >= 299) keyPressed(KEY_SOFT1);

					break;}	
					
				case STATE_SCORE: {
					if (x >= 194 && y >= 299) keyPressed(KEY_SOFT2);
					else keyPressed(KEY_NUM5);
					break;}	
					
				case STATE_READY: {
					if (x >= 194 && y >= 299) keyPressed(KEY_SOFT2);
					else keyPressed(KEY_NUM5);
					break;}

				// While the ball flies, only the menu corner responds.
				case STATE_BATTING: {
					if (x >= 194 && y >= 299) keyPressed(KEY_SOFT2);
					break;}
					
				case STATE_WIN: {
				    if (x >= 194 && y >= 299) keyPressed(KEY_SOFT2);
				    break;}	
				// The bottom-left strip up to x 52 is routed to soft key 1, whose handler acts
				// only in STATE_GAMEOVER.
				case STATE_WINQUICK: {
				   if (x >= 194 && y >= 299) keyPressed(KEY_SOFT2);
				   else if (x >= 0 && x <= 52 && y >= 299) keyPressed(KEY_SOFT1);
				   break;}		
			}			
	}	
	
	/**
	 * Drags have no effect beyond the same landscape check.
	 */
	protected final void pointerDragged(int x, int y)
	{
		if (this.getWidth() != 240) {
            return;
		   }
	}	
	
	
	/**
	 * Releases have no effect; presses alone drive touch input.
	 */
	protected final void pointerReleased(int x, int y)
	{
		if (this.getWidth() != 240) {
                    return;
		}
	}      
}
