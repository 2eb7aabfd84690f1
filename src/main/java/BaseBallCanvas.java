/*
 * Runs the menu screens that come before a match: an intro logo and splash, the title menu, sound
 * and vibration settings, scrolling help, an about page, game type choice, country choice and an
 * exit prompt. All screens are drawn on a fixed 240x320 area centred on the display. A background
 * thread started by loadImages advances timed state every 30 ms and calls repaint, while the key
 * and pointer handlers change the screen state, cursor and flags that the thread and paint read.
 * Pointer taps are turned into the same key codes the keypad uses, so keyPressed holds all the
 * menu actions. Leaving for a match goes through releaseImages and then midlet.showCanvas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class BaseBallCanvas extends GameCanvas implements Runnable {

    /**
     * The owning midlet. It holds the shared menu data this canvas reads and writes (hasContinue,
     * setting, country, playerTeam, opponentTeams, gameType), draws the text, and switches
     * screens.
     */
    private baseBallMidlet midlet;
    /**
     * The loop in run keeps going only while this field refers to the thread running it, so
     * assigning any other value ends the loop after its current pass.
     */
    public Thread gameThread;
    /**
     * Strip of highlighted menu labels. paint shows one 34-pixel band of it at a time through a
     * clip, and also uses bands of it as headings on the settings, help and about screens.
     */
    private Image selectedTextImage;
    /**
     * Strip of plain menu labels, shown band by band on the title menu in the same way as
     * selectedTextImage.
     */
    private Image textImage;
    /**
     * Horizontal strip of country flags, each 61 pixels wide, indexed by the cursor on the country
     * screens.
     */
    private Image flagImage;
    private Image selectLeftImage;
    private Image selectRightImage;
    private Image logoImage;
    private Image introLogoImage;
    private Image splashImage;
    private Image backgroundImage;
    private Image soundOnImage;
    private Image soundOffImage;
    private Image vibrateOnImage;
    private Image vibrateOffImage;
    private Image quickMatchImage;
    private Image tournamentImage;
    private Image aboutImage;
    /**
     * The logical drawing size. Every layout number and hit area in this class assumes these
     * 240x320 coordinates.
     */
    private int canvasWidth;
    private int canvasHeight;
    private int screenState;
    /**
     * Offsets that centre the logical area on the real display. They are applied through
     * g.translate in paint only, so pointer coordinates are used as the raw values the platform
     * delivers.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Serves several purposes depending on the state: the splash timer in state 0, a counter
     * capped at 16 on the settings screen (-1 until the first move), and a one-frame flag on the
     * help screen that hides a scroll arrow after a press.
     */
    private int frameCounter;
    /**
     * Means something different on each screen: the selected title row (0 to 5), the settings row
     * (0 or 1), the help scroll step (0 to 17), the game type (0 or 1), or the country index (0 to
     * 4).
     */
    private int cursor;
    /**
     * Set by the fire action on the game type and country screens. The thread in run picks it up
     * on its next pass, so the screen change runs on that thread and not inside the key handler.
     */
    private boolean actionRequested;
    /**
     * Counts pointer drag events so that only every fourth one turns into a step. It is never
     * reset, so the count carries over from one gesture to the next.
     */
    private int dragCounter;
    /**
     * The y value of the last press. Drags compare against this value and it is not updated while
     * dragging, so the direction is measured from where the finger went down.
     */
    private int pointerY;
    /**
     * Shown on the help screen, where it scrolls 22 pixels per cursor step.
     */
    private String helpText = "When the pitcher throws the ball a marker will appear on the screen, indicating where the ball will pass. Press Fire/5 key to hit the ball and score runs. To win the game, you have to score more than the given target in 9 pitches. Depending upon your shot, you can score 100, 200, 300, 400 or 1000 runs. If you miss 3 pitches consecutively you will lose the game.\n\nThere are two play options :\nQuick Match\nTournament\n\nThe Quick Match option lets you play 3 games.\n In Tournament play, select your country and play against the opposing four teams to win the trophy. If you lose you are given 3 more chances to play against the same team.";

    public BaseBallCanvas(baseBallMidlet midlet, int state) {
        super(false);
        // Full-screen mode must be set before the getWidth and getHeight calls below, so that the
        // offsets are computed from the whole display.
        setFullScreenMode(true);
        canvasWidth = 240;
        canvasHeight = 320;
        // Centring by halving the spare space: a 240x400 display gives offsetX 0 and offsetY (400
        // - 320) >> 1 = 40. A display smaller than 240x320 gives negative offsets.
        offsetX = (getWidth() - canvasWidth) >> 1;
        offsetY = (getHeight() - canvasHeight) >> 1;
        this.midlet = midlet;
        // This runs before setState because setState reads midlet.hasContinue when the starting
        // state is the title menu.
        midlet.readData(0);
        setState(state);
    }

    /**
     * Loads every menu image and then starts the thread that runs run. The constructor does not
     * start the thread, so the caller must call this once after construction before anything
     * animates.
     */
    public final void loadImages() {
        try {

            // These loads share one try block. If one image fails to load, the images after it
            // stay null, the error is printed, and the thread is still started below.
            selectedTextImage = Image.createImage("/res/menuText1.png");
            textImage = Image.createImage("/res/menuText2.png");
            backgroundImage = Image.createImage("/res/menuBG.png");
            flagImage = Image.createImage("/res/flag1.png");
            selectLeftImage = Image.createImage("/res/select1.png");
            selectRightImage = Image.createImage("/res/select2.png");
            logoImage = Image.createImage("/res/logo.png");
            introLogoImage = Image.createImage("/res/logo1.png");

            splashImage = Image.createImage("/res/splash.png");
            soundOnImage = Image.createImage("/res/soundon.png");
            soundOffImage = Image.createImage("/res/soundoff.png");
            vibrateOnImage = Image.createImage("/res/vibrateon.png");
            vibrateOffImage = Image.createImage("/res/vibrateoff.png");
            quickMatchImage = Image.createImage("/res/quickmatch1.png");
            tournamentImage = Image.createImage("/res/tournament1.png");
            aboutImage = Image.createImage("/res/abt.png");

        } catch (Exception expt) {
            System.out.println("error In image load  " + expt);
        }
        // Starting the thread after the loads means the first frames already have their images,
        // unless a load failed.
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Drops the references to every menu image so that System.gc can reclaim them before a match
     * starts. It leaves gameThread and screenState untouched.
     */
    public final void releaseImages() {
        try {
            selectedTextImage = null;
            textImage = null;
            backgroundImage = null;
            flagImage = null;
            selectLeftImage = null;
            selectRightImage = null;
            logoImage = null;
            aboutImage = null;
            introLogoImage = null;
            splashImage = null;
            soundOnImage = null;
            soundOffImage = null;
            vibrateOnImage = null;
            vibrateOffImage = null;
            quickMatchImage = null;
            tournamentImage = null;


        } catch (Exception expt) {
            System.out.println("error In image load  " + expt);
        }
        // Requests a collection right away so the memory held by the images can be freed before
        // the match screen loads its own.
        System.gc();
        System.out.println("menucleared");
    }

    // States: 0 splash, 1 title menu, 2 settings, 3 help, 4 about, 5 unused,
    // 6 exit confirmation, 7 game type selection, 8 team selection, 9 team confirmation
    private void setState(int state) {
        screenState = state;
        // Only a few states reset fields. Entering the help, settings, game type or country screen
        // returns the cursor to the top. The about and exit screens keep whatever cursor they were
        // given.
        switch (state) {
            case 1:
                // Without a saved game the Continue row is hidden, so the cursor starts on row 1.
                // With a saved game the case falls through and starts on row 0.
                if (!midlet.hasContinue) {
                    cursor = 1;
                    break;
                }
                // falls through
            case 8:
                cursor = 0;
                break;
            case 2:
                cursor = 0;
                // -1 holds the settings counter in run until the first up or down press sets it to
                // 0.
                frameCounter = -1;
                break;
            case 3:
                cursor = 0;
                // 0 means neither help arrow is hidden. The up and down keys set this to 2 or 1
                // for a single painted frame.
                frameCounter = 0;
                break;
            case 7:
                cursor = 0;
                break;
        }
    }

    /**
     * Advances timed state for the current screen, requests a repaint, then sleeps 30 ms, at
     * roughly 33 passes per second plus the work each pass does. It exits once gameThread no
     * longer refers to this thread.
     */
    public final void run() {
        Thread thread = Thread.currentThread();
        while (gameThread == thread) {
            switch (screenState) {
                case 0:
                    // The splash timer. paint shows the intro logo for the first 50 frames and the
                    // splash image for frames 50 to 100, and then the title menu takes over. At 30
                    // ms per pass the whole sequence lasts at least about 3 seconds.
                    frameCounter++;
                    if (frameCounter > 100) {
                        // Both splash images are shown only once, so their references are dropped
                        // as soon as the title menu appears.
                        splashImage = null;
                        introLogoImage = null;
                        setState(1);
                    }
                    break;
                case 2:
                    // The counter rises to 16 and stays there. On row 0 it does not move while it
                    // is -1, which is its value from setState until a key press sets it to 0.
                    if (cursor == 1) {
                        if (frameCounter < 16) {
                            frameCounter++;
                        }
                    } else if (cursor == 0) {
                        if (frameCounter != -1) {
                            if (frameCounter < 16) {
                                frameCounter++;
                            }
                        }
                    }
                    break;
                case 7:
                    if (actionRequested) {
                        // The cursor on this screen is the chosen game type: 0 is quick match and
                        // 1 is tournament.
                        midlet.gameType = cursor;
                        // A quick match goes straight to the game. A tournament first needs a
                        // country, so it clears the request and moves to the country screen
                        // instead of leaving the menu.
                        if (cursor == 0) {
                            releaseImages();
                            midlet.showCanvas();
                        } else {
                            System.gc();
                            actionRequested = false;
                            setState(8);
                        }
                    }
                    break;
                case 8:
                    // The opponents have already been filled in by keyPressed before this request
                    // was set.
                    if (actionRequested) {
                        releaseImages();
                        midlet.showCanvas();
                    }
                    break;
                case 9:
                    if (actionRequested) {
                        releaseImages();
                        midlet.showCanvas();
                    }
                    break;
            }
            // A repaint is requested on every pass, not only after a change, so timer-driven
            // screens such as the splash keep advancing on screen.
            repaint();
            try {
                Thread.sleep(30);
            } catch (Exception expt) {
            }
        }
    }

    /**
     * Draws the current screen in logical coordinates. Each case draws a full screen over the
     * white fill, and most reset the clip to the full area before returning, because later drawing
     * depends on it.
     */
    public final void paint(Graphics g) {
        // Any width other than 240 counts as landscape. Only a notice is drawn, and every input
        // handler below returns early under the same test.
        if (getWidth() != 240) {
            g.setColor(0xffffff);
            g.fillRect(0, 0, 320, 320);
            g.setColor(0);
            g.setFont(TextWrapper.largeFont);
            TextWrapper.drawWrapped("Landscape view is not supported. Please switch back to Portrait view", g, 10, ((getHeight() >> 1) - 20), getWidth() - 20, Graphics.HCENTER);
            return;
        }
        g.setColor(0xffffff);

        g.fillRect(0, 0, canvasWidth, canvasHeight);
        // After this translate, all coordinates below are logical and the display offset is added
        // automatically.
        g.translate(offsetX, offsetY);
        g.setClip(0, 0, canvasWidth, canvasHeight);

        switch (screenState) {
            case 0:
                // Frames 0 to 49 show the intro logo centred on white. From frame 50 on, the
                // full-screen splash is shown.
                if (frameCounter >= 50) {
                    g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, canvasWidth, canvasHeight);
                    g.drawImage(introLogoImage, canvasWidth >> 1, canvasHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                }
                break;
            case 1:

                // The title menu draws every label row by clipping to a 34-pixel band and drawing
                // the whole label strip, so each band shows one label.
                g.drawImage(logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // With a saved game there are six rows starting at y 105, and the strip is drawn
                // at 105, so row n shows label n. For example, row 2 is clipped to y 173 to 207,
                // which shows strip pixels 68 to 102.
                if (midlet.hasContinue) {
                    for (int item = 0; item < 6; item++) {
                        g.setClip(59, 105 + item * 34, 150, 34);
                        {
                            g.drawImage(textImage, 59, 105, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                } else {
                    // Without a saved game there are five rows starting at y 134, but the strip is
                    // drawn at y 100. That shifts every row down one label and skips the first:
                    // row 0 at y 134 shows strip pixels 34 to 68.
                    for (int item = 0; item < 5; item++) {
                        g.setClip(59, 134 + item * 34, 150, 34);
                        {
                            g.drawImage(textImage, 59, 100, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                g.setClip(0, 0, canvasWidth, canvasHeight);
                // The highlight redraws one band from the selected-label strip over the plain one.
                // Without a saved game the cursor runs from 1 to 5, so 100 + 1 * 34 = 134 lines up
                // with the first visible row.
                if (midlet.hasContinue) {
                    g.setColor(0);
                    g.setClip(59, 105 + cursor * 34, 150, 34);
                    g.drawImage(selectedTextImage, 59, 105, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.setColor(0);
                    g.setClip(59, 100 + cursor * 34, 150, 34);
                    g.drawImage(selectedTextImage, 59, 100, Graphics.TOP | Graphics.LEFT);
                }
                g.setClip(0, 0, canvasWidth, canvasHeight);
                break;

            case 2:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x15304A);
                // Only a 34-pixel slice of the selected-label strip is shown, and it serves as the
                // screen heading.
                g.setClip(0, 80, 200, 34);
                g.drawImage(selectedTextImage, 59, 15, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                // The setting values are 0 for off and anything else for on. Both rows are drawn
                // first, then the row under the cursor is drawn again on a black box to highlight
                // it.
                if (midlet.setting[0] == 0) {
                    g.drawImage(soundOffImage, 45, 160, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(soundOnImage, 45, 160, Graphics.TOP | Graphics.LEFT);
                }
                if (midlet.setting[1] == 0) {
                    g.drawImage(vibrateOffImage, 45, 210, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(vibrateOnImage, 45, 210, Graphics.TOP | Graphics.LEFT);
                }
                if ((midlet.setting[0] == 0) && cursor == 0) {
                    g.setColor(0);
                    g.fillRect(35, 155, 170, 30);
                    g.drawImage(soundOffImage, 45, 160, Graphics.TOP | Graphics.LEFT);
                } else if ((midlet.setting[0] == 1) && cursor == 0) {
                    g.setColor(0);
                    g.fillRect(35, 155, 170, 30);
                    g.drawImage(soundOnImage, 45, 160, Graphics.TOP | Graphics.LEFT);
                }
                if ((midlet.setting[1] == 0) && cursor == 1) {
                    g.setColor(0);
                    g.fillRect(35, 205, 170, 30);
                    g.drawImage(vibrateOffImage, 45, 210, Graphics.TOP | Graphics.LEFT);
                } else if ((midlet.setting[1] == 1) && cursor == 1) {
                    g.setColor(0);
                    g.fillRect(35, 205, 170, 30);
                    g.drawImage(vibrateOnImage, 45, 210, Graphics.TOP | Graphics.LEFT);
                }
                g.setColor(0x575757);
                g.fillRect(194, canvasHeight - 21, canvasWidth - 194, 21); //Menu
                midlet.drawStringBlk("MENU", g, 200, canvasHeight - 17);
                break;

            case 3:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x15304A);
                g.setClip(0, 5, 200, 34);
                g.drawImage(selectedTextImage, 59, -100, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                // The help text is clipped to a 258-pixel window and moved up 22 pixels per cursor
                // step. At the largest step, 17, it starts 374 pixels above the top of the window.
                g.setClip(10, 32, canvasWidth, 258);
                midlet.drawString(helpText, g, 10, 32 - cursor * 22, 0, 220, 0);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                // The lower arrow is shown while more text can scroll (cursor up to 16). The upper
                // arrow is shown once the text has scrolled (cursor above 0).
                if (cursor <= 16) {
                    g.setColor(0x575757);
                    g.fillRect(114, 310, 17, 10);
                    // The down key sets frameCounter to 1 and the up key sets it to 2. The
                    // matching arrow is skipped for this one frame and the flag is cleared here,
                    // which makes the arrow blink once on each press.
                    if (frameCounter != 1) {
                        midlet.drawStringBlk("<", g, 118, canvasHeight - 8);
                    }
                    if (frameCounter == 1) {
                        frameCounter = 0;
                    }
                }
                if (cursor > 0) {
                    g.setColor(0x575757);
                    g.fillRect(114, 299, 17, 10);
                    if (frameCounter != 2) {
                        midlet.drawStringBlk(">", g, 118, canvasHeight - 23);
                    }
                    if (frameCounter == 2) {
                        frameCounter = 0;
                    }
                }
                g.setColor(0x575757);
                g.fillRect(194, canvasHeight - 21, canvasWidth - 194, 21); //Menu
                midlet.drawStringBlk("MENU", g, 200, canvasHeight - 17);
                break;

            case 4:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x15304A);
                g.setClip(0, 42, 200, 34);
                g.drawImage(selectedTextImage, 59, -90, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                midlet.drawString("Version 1.0", g, 66, 94, 0, 100, 1);
                midlet.drawString("Developed By", g, 50, 115, 0, 140, 1);
                // The about image is placed 74 pixels left of centre and 160 pixels above the
                // bottom.
                g.drawImage(aboutImage, (canvasWidth >> 1) - 74, canvasHeight - 160, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                g.setColor(0x575757);
                g.fillRect(194, canvasHeight - 21, canvasWidth - 194, 21); //Menu
                midlet.drawStringBlk("MENU", g, 200, canvasHeight - 17);
                break;

            case 7:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x575757);
                g.fillRect(194, canvasHeight - 21, canvasWidth - 194, 21); //Menu
                midlet.drawStringBlk("MENU", g, 200, canvasHeight - 17);
                g.setColor(0x575757);
                g.fillRect(0, canvasHeight - 21, 62, 21); //SELECT
                midlet.drawStringBlk("SELECT", g, 6, canvasHeight - 17);
                // Both game type images are drawn first, then the selected one is drawn again on a
                // black box. Cursor 0 highlights quick match and any other value highlights
                // tournament.
                g.drawImage(quickMatchImage, 45, 111, Graphics.TOP | Graphics.LEFT);
                g.drawImage(tournamentImage, 45, 166, Graphics.TOP | Graphics.LEFT);
                if (cursor == 0) {
                    g.setColor(0);
                    g.fillRect(35, 108, 170, 30);
                    g.drawImage(quickMatchImage, 45, 111, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.setColor(0);
                    g.fillRect(35, 163, 167, 30);
                    g.drawImage(tournamentImage, 45, 166, Graphics.TOP | Graphics.LEFT);
                }
                break;

            case 8:
            case 9:
                g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x15304A);
                g.fillRect(0, canvasHeight - 21, canvasWidth, 21);
                g.setColor(0x15304A);
                g.fillRect(42, 216, 160, 26);
                midlet.drawString("SELECT YOUR", g, 65, 60, 0, 120, 1);
                midlet.drawString("COUNTRY", g, 65, 80, 0, 120, 1);
                g.setColor(0x575757);
                g.fillRect(110, canvasHeight - 21, 27, 21); //OK
                midlet.drawStringBlk("OK", g, 114, canvasHeight - 17);
                g.setColor(0x575757);
                g.fillRect(194, canvasHeight - 21, canvasWidth - 194, 21); //Menu
                midlet.drawStringBlk("MENU", g, 200, canvasHeight - 17);
                // The flag window is 61 pixels wide. Shifting the strip left by cursor * 61 brings
                // flag n into view: cursor 2 draws the strip at x = 91 - 122 = -31, which shows
                // strip pixels 122 to 182.
                g.setClip(91, 143, 61, 30);
                g.drawImage(flagImage, 91 - (cursor * 61), 143, Graphics.TOP | Graphics.LEFT);
                g.setClip(63, 150, 15, 18);
                g.drawImage(selectLeftImage, 63, 150, Graphics.TOP | Graphics.LEFT);
                g.setClip(166, 150, 15, 18);
                g.drawImage(selectRightImage, 166, 150, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, canvasWidth, canvasHeight);
                // Countries 3 and 4 get a wider box starting further left (x 48, width 160). The
                // others use x 63 with width 120.
                switch (cursor) {
                    case 0:
                        midlet.drawString(midlet.country[cursor], g, 63, 220, 0, 120, 1);
                        break;
                    case 1:
                        midlet.drawString(midlet.country[cursor], g, 63, 220, 0, 120, 1);
                        break;
                    case 2:
                        midlet.drawString(midlet.country[cursor], g, 63, 220, 0, 120, 1);
                        break;
                    case 3:
                        midlet.drawString(midlet.country[cursor], g, 48, 220, 0, 160, 1);
                        break;
                    case 4:
                        midlet.drawString(midlet.country[cursor], g, 48, 220, 0, 160, 1);
                        break;
                }
                // State 9 adds a match-up box under the flag: the chosen country, "Vs", and
                // opponentTeams[0], which is the first opponent that keyPressed filled in.
                if (screenState == 9) {
                    g.setClip(0, 0, canvasWidth, canvasHeight);
                    midlet.drawString("COUNTRIES SELECTED", g, 15, 155, 0, 220, 1);
                    switch (cursor) {
                        case 0:
                            g.fillRect(42, 198, 160, 64);
                            midlet.drawString(midlet.country[cursor], g, 63, 201, 0, 120, 1);
                            midlet.drawString(midlet.country[midlet.opponentTeams[0]], g, 63, 241, 0, 120, 1);
                            midlet.drawStringBlk("Vs", g, 112, 221);
                            break;

                        case 1:
                            g.fillRect(42, 198, 160, 64);
                            midlet.drawString(midlet.country[cursor], g, 63, 201, 0, 120, 1);
                            midlet.drawString(midlet.country[midlet.opponentTeams[0]], g, 63, 241, 0, 120, 1);
                            midlet.drawStringBlk("Vs", g, 110, 221);
                            break;

                        case 2:
                            g.fillRect(42, 198, 160, 64);
                            midlet.drawString(midlet.country[cursor], g, 63, 201, 0, 120, 1);
                            midlet.drawString(midlet.country[midlet.opponentTeams[0]], g, 63, 241, 0, 120, 1);
                            midlet.drawStringBlk("Vs", g, 112, 221);
                            break;

                        case 3:
                            g.fillRect(42, 198, 160, 64);
                            midlet.drawString(midlet.country[cursor], g, 48, 201, 0, 160, 1);
                            midlet.drawString(midlet.country[midlet.opponentTeams[0]], g, 63, 241, 0, 120, 1);
                            midlet.drawStringBlk("Vs", g, 112, 221);
                            break;

                        case 4:
                            g.fillRect(42, 198, 160, 64);
                            midlet.drawString(midlet.country[cursor], g, 48, 201, 0, 160, 1);
                            midlet.drawString(midlet.country[midlet.opponentTeams[0]], g, 63, 241, 0, 120, 1);
                            midlet.drawStringBlk("Vs", g, 112, 221);
                            break;
                    }
                }
                break;

            case 6:
                // The exit prompt fills the whole area. Its YES and NO boxes match the tap areas
                // that pointerReleased tests for state 6.
                g.setColor(0x1F62A6);
                g.fillRect(0, 0, canvasWidth, canvasHeight);
                g.setColor(0x15304A);
                g.fillRect(0, canvasHeight - 21, canvasWidth, 21); //exit
                midlet.drawStringBlk("D O  Y O U  W A N T  T O  E X I T ?", g, 26, 152);
                g.setColor(0x575757);
                g.fillRect(213, canvasHeight - 21, canvasWidth - 213, 21); //NO
                midlet.drawText("NO", g, 217, canvasHeight - 19, 0);
                g.setColor(0x575757);
                g.fillRect(0, canvasHeight - 21, 38, 21); //YES
                midlet.drawText("YES", g, 4, canvasHeight - 19, 0);
                break;
        }
    }

    /**
     * Holds all menu actions. Pointer handlers and game actions call back into it with key codes,
     * so every input path ends up here.
     */
    protected final void keyPressed(int keyCode) {
        if (getWidth() != 240) {
            return;
        }
        // The absolute value lets a handset that reports soft keys as negative codes match the
        // same cases as one that reports positive codes.
        switch (Math.abs(keyCode)) {
            // left soft key codes of different handsets
            case 6:
            case 21:
            case Canvas.KEY_STAR:
                // Left soft key: on the exit prompt it confirms and exits. On every other screen
                // it acts as fire, through a recursive call with KEY_NUM5.
                if (screenState == 6) {
                    midlet.exit();
                } else {
                    keyPressed(Canvas.KEY_NUM5);
                }
                break;

            case Canvas.KEY_NUM5:
                switch (screenState) {
                    case 1:
                        // The title rows are 0 Continue, 1 new game (which opens the game type
                        // screen), 2 settings, 3 help, 4 about and 5 exit.
                        switch (cursor) {
                            case 0:
                                // Continuing leaves the menu, so the images are freed before the
                                // midlet switches screens.
                                releaseImages();
                                midlet.continueGame();
                                break;
                            case 1:
                                setState(7);
                                break;
                            case 2:
                                setState(2);
                                break;
                            case 3:
                                setState(3);
                                break;
                            case 4:
                                setState(4);
                                break;
                            case 5:
                                midlet.exit();
                                break;
                        }
                        break;
                    case 2:
                        if (cursor == 0) {
                            // 1 - value flips a setting between 0 and 1, for example 0 becomes 1.
                            // The new values are then passed to midlet.setSettings.
                            midlet.setting[0] = (byte) (1 - midlet.setting[0]);
                        } else {
                            midlet.setting[1] = (byte) (1 - midlet.setting[1]);
                        }
                        midlet.setSettings();
                        break;
                    case 7:
                        actionRequested = true;
                        break;
                    case 8:
                        // The opponents are the other four country indices in ascending order.
                        // With playerTeam 2, the loop fills opponentTeams with 0, 1, 3 and 4.
                        midlet.playerTeam = cursor;
                        int opponent = 0;
                        for (int item = 0; item < 5; item++) {
                            if (item != midlet.playerTeam) {
                                midlet.opponentTeams[opponent] = item;
                                opponent++;
                            }
                        }
                        actionRequested = true;
                        break;
                    case 9:
                        actionRequested = true;

                        break;
                }
                break;
            case Canvas.KEY_NUM8:
                switch (screenState) {
                    case 7:
                        // On the game type screen the cursor only moves from 0 to 1 and does not
                        // wrap.
                        if (cursor <= 0) {
                            cursor++;
                        }
                        break;
                    case 1:
                        cursor++;

                        // With a saved game, moving down from row 5 wraps to row 0. Without one it
                        // wraps to row 1, so the hidden Continue row is never selected.
                        if (midlet.hasContinue) {
                            if (cursor > 5) {
                                cursor = 0;
                            }
                        } else if (cursor > 5) {
                            cursor = 1;
                        }
                        break;
                    case 2:
                        cursor++;
                        // Resetting the counter to 0 here also releases the -1 hold that setState
                        // puts on the settings counter in run.
                        frameCounter = 0;
                        if (cursor > 1) {
                            cursor = 0;
                        }
                        break;
                    case 3:
                        // On the help screen the down key scrolls one 22-pixel step, up to cursor
                        // 17, and flags the lower arrow to blink.
                        frameCounter = 1;
                        if (cursor <= 16) {
                            cursor++;
                        }
                        break;
                }
                break;
            case Canvas.KEY_NUM2:
                switch (screenState) {
                    case 1:
                        // Without a saved game, moving up from row 1 reaches 0 and wraps to 5, so
                        // the Continue row is skipped in this direction too.
                        cursor--;
                        if (midlet.hasContinue) {
                            if (cursor < 0) {
                                cursor = 5;
                            }
                        } else if (cursor <= 0) {
                            cursor = 5;
                        }
                        break;
                    case 2:
                        cursor--;
                        frameCounter = 0;
                        if (cursor < 0) {
                            cursor = 1;
                        }
                        break;
                    case 3:
                        // The up key scrolls back down to 0 and flags the upper arrow to blink.
                        frameCounter = 2;
                        if (cursor > 0) {
                            cursor--;
                        }
                        break;
                    case 7:
                        if (cursor > 0) {
                            cursor--;
                        }
                        break;
                }
                break;
            case Canvas.KEY_NUM4:
                switch (screenState) {
                    // Left and right cycle through the five countries, 0 to 4, wrapping at both
                    // ends.
                    case 8:
                        cursor--;
                        if (cursor < 0) {
                            cursor = 4;
                        }
                        break;
                }
                break;
            case Canvas.KEY_NUM6:
                switch (screenState) {
                    case 8:
                        cursor++;
                        if (cursor > 4) {
                            cursor = 0;
                        }
                        break;
                }
                break;
            // right soft key codes of different handsets
            case 7:
            case 22:
            // Right soft key: on the title menu it exits. On every other screen, including the
            // exit prompt where it answers NO, it returns to the title menu.
            case Canvas.KEY_POUND:
                if (screenState == 1) {
                    midlet.exit();
                    break;
                } else if (screenState == 6) {
                    setState(1);
                    break;
                } else {
                    setState(1);
                    break;
                }
            default:
                // Other keys are mapped through getGameAction, and the directions and fire are
                // sent again as their number key codes, so a joystick behaves like the keypad.
                int key = getGameAction(keyCode);
                if (key == UP) {
                    keyPressed(Canvas.KEY_NUM2);
                } else if (key == DOWN) {
                    keyPressed(Canvas.KEY_NUM8);
                } else if (key == LEFT) {
                    keyPressed(Canvas.KEY_NUM4);
                } else if (key == RIGHT) {
                    keyPressed(Canvas.KEY_NUM6);
                } else if (key == FIRE) {
                    keyPressed(Canvas.KEY_NUM5);
                }
                break;
        }
    }

    /**
     * A press only moves the highlight, and it records y for dragging. pointerReleased performs
     * the action, so a press followed by a drag never selects a row.
     */
    protected final void pointerPressed(int x, int y) {
        if (getWidth() != 240) {
            return;
        }
        pointerY = y;
        switch (screenState) {
            case 1:
                // The title row bands are about 30 to 35 pixels tall between x 37 and 205. Without
                // a saved game the 110 to 140 band is not tested, so the Continue row cannot be
                // picked.
                if ((x >= 37) && (x <= 205)) {
                    if (midlet.hasContinue) {
                        if ((y >= 110) && (y < 140)) {
                            cursor = 0;
                        } else if ((y >= 140) && (y < 175)) {
                            cursor = 1;
                        } else if ((y >= 175) && (y < 205)) {
                            cursor = 2;
                        } else if ((y >= 205) && (y < 240)) {
                            cursor = 3;
                        } else if ((y >= 240) && (y < 275)) {
                            cursor = 4;
                        } else if ((y >= 275) && (y < 310)) {
                            cursor = 5;
                        }
                    } else {
                        if ((y >= 140) && (y < 175)) {
                            cursor = 1;
                        } else if ((y >= 175) && (y < 205)) {
                            cursor = 2;
                        } else if ((y >= 205) && (y < 240)) {
                            cursor = 3;
                        } else if ((y >= 240) && (y < 275)) {
                            cursor = 4;
                        } else if ((y >= 275) && (y < 310)) {
                            cursor = 5;
                        }
                    }
                }
                break;
            case 2:
                // The two settings rows span y 150 to 190 and y 203 to 245, across the full width.
                if ((y >= 150) && (y <= 190)) {
                    cursor = 0;
                } else if ((y >= 203) && (y <= 245)) {
                    cursor = 1;
                }
                break;
            case 7:
                if ((x >= 37) && (x <= 205)) {
                    if ((y >= 103) && (y <= 146)) {
                        cursor = 0;
                    } else if ((y >= 159) && (y <= 198)) {
                        cursor = 1;
                    }
                }
                break;
        }
    }

    /**
     * Turns vertical drags into up and down steps, one step per four drag events. Dragging upward
     * (y below the press point) sends the down key, which scrolls help text forward and moves the
     * menu highlight down.
     */
    protected final void pointerDragged(int x, int y) {
        if (getWidth() != 240) {
            return;
        }
        dragCounter += 1;
        // The direction is measured against the press point and not the previous drag event, so
        // keeping the finger on one side of that point keeps stepping in the same direction.
        if (pointerY > y) {
            if ((dragCounter % 4) == 0) {
                keyPressed(Canvas.KEY_NUM8);
            }
        } else if (pointerY < y) {
            if ((dragCounter % 4) == 0) {
                keyPressed(Canvas.KEY_NUM2);
            }
        }
    }

    // 21 and 22 are the left and right soft key codes handled in keyPressed
    protected final void pointerReleased(int x, int y) {
        // A release performs the action for the area under the finger. Menu rows set the cursor
        // and then send fire, and the corner bars send the soft key codes.
        if (getWidth() != 240) {
            return;
        }
        switch (screenState) {
            case 3:
            case 4:
            case 5:
                // On the help and about screens the only live area is the MENU bar in the
                // bottom-right corner, which goes back to the title menu.
                if ((x >= 194) && (y >= 299)) {
                    keyPressed(22);
                }
                break;
            case 1:
                // The left corner of the bar (x 0 to 50) acts as the left soft key, which on the
                // title menu means fire on the current row. The right corner acts as the right
                // soft key, which exits.
                if ((x >= 0) && (x <= 50) && (y >= 302)) {
                    keyPressed(21);
                } else if ((x >= 201) && (x <= 240) && (y >= 302)) {
                    keyPressed(22);
                } else if ((x >= 37) && (x <= 205)) {
                    if (midlet.hasContinue) {
                        if ((y >= 110) && (y < 140)) {
                            cursor = 0;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 140) && (y < 175)) {
                            cursor = 1;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 175) && (y < 205)) {
                            cursor = 2;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 205) && (y < 240)) {
                            cursor = 3;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 240) && (y < 275)) {
                            cursor = 4;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 275) && (y < 310)) {
                            cursor = 5;
                            keyPressed(Canvas.KEY_NUM5);
                        }
                    } else {

                        if ((y >= 140) && (y < 175)) {
                            cursor = 1;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 175) && (y < 205)) {
                            cursor = 2;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 205) && (y < 240)) {
                            cursor = 3;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 240) && (y < 275)) {
                            cursor = 4;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 275) && (y < 310)) {
                            cursor = 5;
                            keyPressed(Canvas.KEY_NUM5);
                        }
                    }
                }
                break;
            case 2:
                if ((x >= 194) && (y >= 299)) {
                    keyPressed(22);
                } else if ((y >= 150) && (y <= 190)) {
                    cursor = 0;
                    keyPressed(Canvas.KEY_NUM5);
                } else if ((y >= 203) && (y <= 245)) {
                    // This row does not set the cursor itself. The press at the same spot already
                    // set it to 1 in pointerPressed, whose band is the same, y 203 to 245.
                    keyPressed(Canvas.KEY_NUM5);
                }
                break;
            case 7:
                // SELECT in the bottom-left (x 0 to 62) is the left soft key, which acts as fire.
                // The option bands match those in pointerPressed.
                if ((x >= 0) && (x <= 62) && (y >= 299)) {
                    keyPressed(21);
                } else if ((x >= 194) && (y >= 299)) {
                    keyPressed(22);
                } else {
                    if ((x >= 37) && (x <= 205)) {
                        if ((y >= 103) && (y <= 146)) {
                            cursor = 0;
                            keyPressed(Canvas.KEY_NUM5);
                        } else if ((y >= 159) && (y <= 198)) {
                            cursor = 1;
                            keyPressed(Canvas.KEY_NUM5);
                        }
                    }
                }
                break;
            case 8:
                if ((x >= 194) && (y >= 299)) {
                    keyPressed(22);
                } else if ((x > 48) && (x < 88) && (y >= 143) && (y <= 178)) {
                    keyPressed(Canvas.KEY_NUM4);
                } else if ((x > 157) && (x < 197) && (y >= 143) && (y <= 178)) {
                    keyPressed(Canvas.KEY_NUM6);
                } else if ((x >= 110) && (x <= 137) && (y >= 299)) {
                    keyPressed(Canvas.KEY_NUM5);
                }

                break;
            case 9:
                if ((x >= 194) && (y >= 299)) {
                    keyPressed(22);
                } else if ((x >= 110) && (x <= 137) && (y >= 299)) {
                    keyPressed(Canvas.KEY_NUM5);
                }
                break;
            case 6:
                // YES (x 0 to 38) sends the left soft key, which exits. NO (x 213 and up) sends
                // the right soft key, which returns to the title menu.
                if ((x >= 0) && (x <= 38) && (y >= 299)) {
                    keyPressed(21);
                } else if ((x >= 213) && (y >= 299)) {
                    keyPressed(22);
                }

                break;
        }
    }
}
