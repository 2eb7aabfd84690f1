/*
 * Runs the game's MIDlet: it builds the menu screen, swaps the display between the menu
 * (BaseBallCanvas) and the game (BallGame), restores a saved game from the record store, keeps a
 * two-byte settings record, and draws text and numbers from bitmap font sheets. startApp only
 * hands a config table to AdLauncher. constructorMainApp must run before startMainApp, because it
 * sets display and menu. Both screens share this object's images, widths and settings, and
 * drawNumber reads canvas for its clip size, so a BallGame must exist before it is called.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class baseBallMidlet extends MIDlet implements GameHost {

	public Display display;

	public BallGame canvas;

	public BaseBallCanvas menu;

	public Image menu_Font, menu_Font1, number, bFont;

	private Image[] fontImages;

	public Player mp1;

	public Player mp3;

	public RecordStore rs;

	/**
	 * Byte 0 is the sound switch: playSound plays only while it is 1. getSettings replaces this
	 * array with the stored record.
	 */
	public byte[] setting = { 1, 1 };
	public boolean hasContinue;
	public String[] country = { "AUSTRALIA", "INDIA", "ENGLAND", "SOUTH AFRICA", "NEW ZEALAND" };
	public int playerTeam;
	public int gameType;
	public int[] opponentTeams = new int[5];

	/**
	 * Advance widths for drawText, indexed by character code minus 33, so entry 0 belongs to '!'.
	 */
	public int[] fontWidth = { 2, 4, 7, 8, 13, 10, 2, 5, 5, 6, 8, 2, 6, 2, 4, 8, 4, 8, 8, 8, 8, 8, 8, 8, 8, 3, 3, 7, 6,
			7, 7, 4, 9, 9, 9, 9, 9, 9, 9, 9, 4, 9, 9, 8, 12, 9, 9, 9, 9, 9, 9, 8, 10, 10, 12, 9, 9, 9, 4, 4, 4, 6, 7, 4,
			8, 8, 8, 8, 8, 7, 8, 8, 2, 4, 8, 2, 10, 8, 8, 8, 8, 6, 8, 8, 8, 8, 10, 8, 8, 8, 12, 12, 6, 6 };

	private boolean started = false;

	public Displayable vservDisplayable;

	public void startApp() {
		Hashtable cfg = new Hashtable();
		cfg.put("zoneId", "YOUR_ZONE_ID");
		cfg.put("showAt", "start"); // start|end
		new AdLauncher(this, cfg);
	}


	/**
	 * Settings are read before the menu is built, so the menu sees the stored values. Any failure
	 * while loading the font sheets, the number strip or the hit sound is ignored, which leaves
	 * those fields null.
	 */
	public void constructorMainApp() {

		display = Display.getDisplay(this);

		getSettings();
		menu = new BaseBallCanvas(this, 0);

		menu.loadImages();

		try {

			fontImages = new Image[1];

			bFont = Image.createImage("/res/font2.png");
			fontImages[0] = Image.createImage("/res/font00.png");
			number = Image.createImage("/res/numbers.png");
			mp3 = Manager.createPlayer(this.getClass().getResourceAsStream("/res/hit.wav"), "audio/x-wav");
			
		} catch (Exception e) {
		}
	}

	public void startMainApp() {
		if (!started) {
			started = true;

		}
		// The started flag is set but not read anywhere here; this only shows the menu built in
		// constructorMainApp.
		display.setCurrent(menu);
	}

	public void resumeMainApp() {
		if (!started) {
			started = true;

		}
		Display.getDisplay(this).setCurrent(vservDisplayable);
	}

	public void pauseApp() {

	}

	/**
	 * Drops the current menu and releases the game's images before building a fresh menu, so the
	 * old screens' images are not held alongside the new ones. param is passed straight to the new
	 * BaseBallCanvas. The game canvas reference itself is kept.
	 */
	public void showMenu(int param) {
		try {

			if (menu != null) {
				if (menu.gameThread != null) {

					menu.gameThread = null;
				}
				menu = null;

			}

			if (canvas != null) {
				canvas.releaseImages();
			}

			menu = new BaseBallCanvas(this, param);
			menu.loadImages();

			display.setCurrent(menu);

		} catch (Exception ex) {
			System.out.println("EXCEP in show menu :" + ex);
		}
	}

	/**
	 * Replaces any game canvas with a new BallGame and frees the menu's images first. An error
	 * from the menu's releaseImages is ignored so the switch still goes ahead.
	 */
	public void showCanvas() {

		try {
			if (canvas != null) {
				if (canvas.gameThread != null) {
					canvas.gameThread = null;
				}
				canvas = null;

			}

			if (menu != null) {
				if (menu.gameThread != null) {
					menu.gameThread = null;
				}
				try {

					menu.releaseImages();
				} catch (Exception ex) {
				}
				menu = null;

			}

			canvas = new BallGame(this);

			canvas.loadImages();

			display.setCurrent(canvas);

		} catch (Exception ex) {
			System.out.println("EXCEP in show canvas :" + ex);
		}
	}

	/**
	 * Releases the menu, then readData(1) builds the restored game and shows it; if the save is
	 * empty, nothing new is shown.
	 */
	public void continueGame() {

		if (menu != null) {
			if (menu.gameThread != null) {
				menu.gameThread = null;
			}
			try {

				menu.releaseImages();
			} catch (Exception ex) {
			}
			menu = null;

		}

		try {

			readData(1);
		} catch (Exception ex) {
			System.out.println("EXCEP in continue game :" + ex);
		}
	}

	/**
	 * Reads record 1 of "saveGame". The first value is always hasContinue. Only type 1 goes on to
	 * build a BallGame and fill it, in a fixed order that must match whatever wrote the record,
	 * since each readInt just takes the next four bytes. Any other type, or a store with no
	 * records, changes only hasContinue or nothing.
	 */
	public void readData(int type) {
		try {
			rs = RecordStore.openRecordStore("saveGame", true);

			if (rs.getNumRecords() != 0) {

				byte data[] = rs.getRecord(1);
				DataInputStream ds = new DataInputStream(new ByteArrayInputStream(data, 0, data.length));

				hasContinue = ds.readBoolean();

				if (type == 1) {

					// loadImages runs before the fields are set, so the values read from the
					// record are not overwritten by the canvas's own setup.
					canvas = new BallGame(this);

					canvas.loadImages();

					canvas.stateTimer = ds.readInt();
					canvas.ballFrame = ds.readInt();
					canvas.pitchSpeed = ds.readInt();
					canvas.flightTime = ds.readInt();

					canvas.ballX = ds.readInt();
					canvas.ballY = ds.readInt();
					canvas.ballZ = ds.readInt();
					canvas.batterFrame = ds.readInt();
					canvas.bowlerFrame = ds.readInt();
					canvas.pitchDir = ds.readInt();
					canvas.whichGame = ds.readInt();
					canvas.selected = ds.readInt();
					canvas.velY = ds.readInt();
					canvas.distance = ds.readInt();
					canvas.swingPower = ds.readInt();
					canvas.hitType = ds.readInt();
					canvas.scoreInc = ds.readInt();
					canvas.markerX = ds.readInt();
					canvas.score = ds.readInt();

					canvas.strikes = ds.readInt();
					canvas.outs = ds.readInt();
					canvas.target = ds.readInt();
					canvas.curPitches = ds.readInt();
					canvas.state = ds.readInt();

					canvas.offsetX = ds.readInt();
					canvas.offsetY = ds.readInt();

					canvas.ballStartX = ds.readInt();
					canvas.ballStartY = ds.readInt();
					canvas.ballStartZ = ds.readInt();

					playerTeam = ds.readInt();
					gameType = ds.readInt();

					for (int i = 0; i < opponentTeams.length; i++) {
						opponentTeams[i] = ds.readInt();
					}

					// Exactly 9 hit counts are read, so canvas.hits needs at least 9 slots.
					for (int j = 0; j < 9; j++) {
						canvas.hits[j] = ds.readInt();

					}

					// Only the first two screenPos coordinates are stored; the last two keep their
					// constructor values.
					for (int i = 0; i < canvas.screenPos.coords.length - 2; i++)

						canvas.screenPos.coords[i] = ds.readInt();

					// Only x, y and z of ballPos are stored; the fourth coordinate stays 1.
					for (int i = 0; i < canvas.ballPos.coords.length - 1; i++)

						canvas.ballPos.coords[i] = ds.readInt();

					canvas.batting = ds.readByte();

					ds.close();
					// The stream and store are closed only on this path; for other types the store
					// opened above stays open.
					rs.closeRecordStore();
					canvas.startThread();

					display.setCurrent(canvas);

				}

			}
		} catch (Exception ex) {
			System.out.println("Exception in read data :" + ex);
		}
	}

	public void destroyApp(boolean unconditional) {

	}

	/**
	 * destroyApp does nothing here, so exit only sends AdLauncher a config with showAt set to
	 * "end".
	 */
	public void exit() {
		destroyApp(true);
		Hashtable cfg = new Hashtable();
		cfg.put("zoneId", "YOUR_ZONE_ID");
		cfg.put("showAt", "end"); // start|end
		new AdLauncher(this, cfg);
	}

	/**
	 * On first run the store is empty, so a {1,1} record is added; RecordStore gives the first
	 * added record id 1, which setSettings and later reads rely on.
	 */
	public void getSettings() {

		try {
			rs = RecordStore.openRecordStore("SETTING", true);
			if (rs.getNumRecords() == 0) {
				byte[] _setting = { 1, 1 };
				rs.addRecord(_setting, 0, setting.length);
				setting[0] = 1;
				setting[1] = 1;
			} else {
				setting = rs.getRecord(1);
			}

			rs.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Overwrites record 1, so getSettings must already have created it; otherwise the exception is
	 * only printed.
	 */
	public void setSettings() {
		try {
			rs = RecordStore.openRecordStore("SETTING", true);

			rs.setRecord(1, setting, 0, setting.length);

			rs.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Draws from one of two font sheets laid out as 16 rows per column. Glyph rep = code - 33 sits
	 * in column rep >> 4 (13 pixels wide) and row rep & 15 (15 pixels high). For 'A' (65), rep is
	 * 32, so the sheet is drawn 26 pixels left of x1, on row 0.
	 */
	public void drawText(String text, Graphics graphics, int x, int y, int fontN) {

		int x1 = x;

		char str[] = text.toCharArray();

		int clipx = graphics.getClipX();
		int clipy = graphics.getClipY();
		int clipw = graphics.getClipWidth();
		int cliph = graphics.getClipHeight();

		for (int i = 0; i < str.length; i++) {

			int rep = str[i] - 33;
			switch (str[i]) {
			// A newline moves down 11 pixels and back to the starting x.
			case '\n':

				y = y + 11;

				x1 = x;
				break;

			case ' ':
				x1 = x1 + 3;
				break;
			default:

				// Codes outside '!' to '~' draw nothing and do not advance x.
				if (str[i] > ' ' && str[i] <= '~') {

					graphics.clipRect(x1, y, fontWidth[rep], 15);

					if (fontN == 0)
						graphics.drawImage(menu_Font, x1 - (rep >> 4) * 13,
								y - (rep - ((rep >> 4) << 4)) * 15, 20);
					else
						graphics.drawImage(menu_Font1, x1 - (rep >> 4) * 13,
								y - (rep - ((rep >> 4) << 4)) * 15, 20);

					x1 = x1 + fontWidth[str[i] - 33];
				}

				break;

			}
			// The clip saved on entry is restored after every character, because clipRect narrows
			// it to one glyph cell.
			graphics.setClip(clipx, clipy, clipw, cliph);
		}

	}

	/**
	 * Draws digits right to left from the number strip: each 6 by 9 cell is clipped and the strip
	 * is shifted left by digit * 6. For 305, the 5 lands at x, the 0 at x-6 and the 3 at x-12.
	 * Zero still draws one digit, because the loop runs once before testing.
	 */
	public void drawNumber(int digit, int x, int y, Graphics graphics) {
		int num = 0;
		while (true) {

			num = digit % 10;
			graphics.setClip(x, y, 6, 9);
			graphics.drawImage(number, x - num * 6, y, Graphics.TOP | Graphics.LEFT);
			x -= 6;
			digit = (digit / 10);
			if (digit == 0)
				break;
		}

		// The clip is reset to the whole game canvas, not to the caller's clip.
		graphics.setClip(0, 0, canvas.canvasWidth, canvas.canvasHeight);

	}

	/**
	 * Same as drawNumber, but the digits are 7 pixels apart instead of 6.
	 */
	public void drawNumberd(int digit, int x, int y, Graphics graphics) {
		int num = 0;
		while (true) {

			num = digit % 10;
			graphics.setClip(x, y, 6, 9);
			graphics.drawImage(number, x - num * 6, y, Graphics.TOP | Graphics.LEFT);
			x -= 6 + 1;
			digit = (digit / 10);
			if (digit == 0)
				break;
		}

		graphics.setClip(0, 0, canvas.canvasWidth, canvas.canvasHeight);

	}

	/**
	 * Uppercases the text and walks its bytes on the 12 by 12 bFont sheet; newline moves down 18
	 * pixels and space moves right 3. There is no range check, so any other byte below 33 gives a
	 * negative index into bFontWidths.
	 */
	public void drawStringBlk(String textString, Graphics graphics, int xPos, int yPos) {
		int xOrigin = xPos;
		textString = textString.toUpperCase();

		byte[] characterBytes = textString.getBytes();

		for (int characterIndex = 0; characterIndex < characterBytes.length; characterIndex++) {
			int fontIndex = characterBytes[characterIndex] - 33;
			switch (characterBytes[characterIndex]) {
			case 10: // NEWLINE
				yPos += 18;
				xPos = xOrigin;
				break;

			case 32: // SPACE
				xPos += 3;
				break;

			default: {
				graphics.setClip(xPos, yPos, bFontWidths[fontIndex], 12);

				graphics.drawImage(bFont, xPos - (fontIndex >> 4) * 12, yPos - (fontIndex - ((fontIndex >> 4) << 4)) * 12,
						Graphics.TOP | Graphics.LEFT);

				xPos += bFontWidths[fontIndex];

				// The clip is set to a fixed 640 by 320 area, not to the caller's clip.
				graphics.setClip(0, 0, 640, 320);
				break;
			}
			}
		}
	}

	/**
	 * Advance widths for drawStringBlk, indexed by character code minus 33.
	 */
	private final byte bFontWidths[] = { 3, 4, 9, 7, 12, 9, 3, 5, 5, 7, 9, 4, 5, 3, 5, 7, 5, 7, 7, 7, 7, 7, 7, 7, 7, 3, 4, 8, 9,
			8, 6, 11, 8, 7, 8, 8, 8, 8, 8, 8, 5, 6, 7, 6, 9, 8, 9, 7, 9, 8, 7, 7, 8, 7, 11, 7, 7, 7, 5, 5, 5, 9, 8, 4,
			7, 7, 6, 7, 7, 6, 7, 7, 3, 4, 7, 3, 9, 7, 7, 7, 7, 5, 6, 5, 7, 7, 9, 7, 7, 6, 6, 3, 6, 9, 0, 0 };

	/**
	 * One width row per font number for drawStringB; only row 0 exists, so fontN must be 0 there.
	 */
	private final byte bFontWidthRows[][] = { { 3, 4, 9, 7, 12, 9, 3, 5, 5, 7, 9, 4, 5, 3, 5, 7, 5, 7, 7, 7, 7, 7, 7, 7, 7, 3, 4,
			8, 9, 8, 6, 11, 8, 7, 8, 8, 8, 8, 8, 8, 5, 6, 7, 6, 9, 8, 9, 7, 9, 8, 7, 7, 8, 7, 11, 7, 7, 7, 5, 5, 5, 9, 8,
			4, 7, 7, 6, 7, 7, 6, 7, 7, 3, 4, 7, 3, 9, 7, 7, 7, 7, 5, 6, 5, 7, 7, 9, 7, 7, 6, 6, 3, 6, 9, 0, 0 } };

	/**
	 * Holds a cell width and height for each font: entry fontN*2 is the column step and fontN*2+1
	 * the row step. Font 0 therefore uses 12 by 12 cells, and drawStringB lines are 14 pixels
	 * apart.
	 */
	public final byte bFontSize[]={12, 12,12, 12}; 
	
	/**
	 * Width rows for drawString, indexed by font number and then by character code minus 33.
	 */
	public static final byte[][] fontImageWidths={
			{ 3, 6, 12, 10, 15, 12, 3, 6, 6, 6, 11, 3, 6, 3, 7, 9, 6, 9, 9, 10, 9, 9, 9, 9, 9, 3, 3, 9, 10, 10, 9, 18,
					12, 11, 12, 12, 11, 10, 13, 12, 3, 8, 12, 9, 14, 12, 13, 11, 13, 13, 11, 11, 12, 12, 18, 12, 13, 11, 5,
					7, 5, 8, 11, 4, 9, 9, 8, 9, 9, 7, 9, 9, 3, 5, 9, 3, 13, 9, 9, 9, 9, 6, 8, 5, 9, 10, 14, 9, 10, 9, 7,
					3, 7, 11, 0, 0},
			{ 3, 6, 12, 10, 15, 12, 3, 6, 6, 6, 11, 3, 6, 3, 7, 9, 6, 9, 9, 10, 9, 9, 9, 9, 9, 3, 3, 9, 10, 10, 9, 18,
					12, 11, 12, 12, 11, 10, 13, 12, 3, 8, 12, 9, 14, 12, 13, 11, 13, 13, 11, 11, 12, 12, 18, 12, 13, 11, 5,
					7, 5, 8, 11, 4, 9, 9, 8, 9, 9, 7, 9, 9, 3, 5, 9, 3, 13, 9, 9, 9, 9, 6, 8, 5, 9, 10, 14, 9, 10, 9, 7,
					3, 7, 11, 0, 0 }};
		
	/**
	 * Same layout as bFontSize, for fontImages: font 0 cells are 18 wide and 20 high, so
	 * drawString lines are 22 pixels apart. fontImages holds one sheet, so drawString needs fontN
	 * 0.
	 */
	public final byte fontImageSize[] = { 18, 20, 18, 20 };

	/**
	 * Word-wraps text into lines at most maxspacewidth wide. currWidth holds the words already
	 * accepted for the line, and nextWidth holds the pending word plus the 3-pixel space before
	 * it. Each space accepts the pending word. A line ends at a newline, at the end of the text,
	 * or when the pending word would overflow; nextSpace marks where drawing stops.
	 */
	public void drawStringB(String text, Graphics graphics, int x, int y, int fontN, int maxspacewidth, int alignment) {
		char[] str = text.toCharArray();
		int nextSpace = 0;
		int currWidth;
		int nextWidth;
		int xStart, yStart;
		int letterWidth;
		int currChar, nextChar, i;

		int clip_ix, clip_iy, clip_iw, clip_ih;

		boolean nextCharOut;

		clip_ix = graphics.getClipX();
		clip_iy = graphics.getClipY();
		clip_iw = graphics.getClipWidth();
		clip_ih = graphics.getClipHeight();

		nextCharOut = false;
		nextChar = 0;
		while (nextChar < str.length) {
			currChar = nextChar;
			currWidth = 0;
			nextWidth = 0;
			i = currChar;
			while (true) {

				if (currWidth + nextWidth <= maxspacewidth) {

					if (i == str.length) {
						currWidth += nextWidth;
						nextSpace = i;
						break;
					}

					if (str[i] == '\n') {
						currWidth += nextWidth;
						nextSpace = i;

						break;
					}

					if (str[i] == ' ')

					{
						currWidth += nextWidth;

						nextWidth = 3;

						nextSpace = i;
					} else {
						if (str[i] > ' ' && str[i] <= '\u007f') {
							letterWidth = bFontWidthRows[fontN][str[i] - 33];

							nextWidth += letterWidth;

							// A single word wider than the line is accepted anyway and cut at this
							// character. nextCharOut makes the next line start at this character
							// instead of skipping it.
							if (currWidth == 0 && nextWidth > maxspacewidth) {
								currWidth += nextWidth;

								nextSpace = i;

								nextCharOut = true;
							}
						} else {
							currWidth += nextWidth;

							nextWidth = 3;

							nextSpace = i;

						}
					}
					++i;

				} else {
					break;
				}
			}
			// Alignment 0 starts at x, 1 centres within maxspacewidth (width 100 with a 60-pixel
			// line starts at x+20), and any other value ends the line at x.
			if (alignment == 0)
				xStart = x;
			else if (alignment == 1)
				xStart = x + ((maxspacewidth - currWidth) >> 1);
			else
				xStart = x - currWidth;

			yStart = y;
			for (i = currChar; i < nextSpace; i++) {
				int rep = str[i] - 33;

				if (str[i] > ' ' && str[i] != 160) {

					if (str[i] <= '\u007f') {
						graphics.clipRect(xStart, yStart, bFontWidthRows[fontN][rep] + 1, bFontSize[(fontN << 1) + 1]);

						graphics.drawImage(bFont, xStart - (rep >> 4) * bFontSize[(fontN << 1)],
								yStart - (rep & 15) * bFontSize[(fontN << 1) + 1], Graphics.TOP | Graphics.LEFT);
						xStart += bFontWidthRows[fontN][rep];
					} else {
						if (str[i] == '’' || str[i] == '‘' || str[i] == '‛') {
							str[i] = '\'';
							rep = str[i] - 33;

							graphics.clipRect(xStart, yStart, bFontWidthRows[fontN][rep] + 1, bFontSize[(fontN << 1) + 1]);

							graphics.drawImage(bFont, xStart - (rep >> 4) * bFontSize[(fontN << 1)],
									yStart - (rep & 15) * bFontSize[(fontN << 1) + 1], Graphics.TOP | Graphics.LEFT);

						}
						xStart += 3;
					}
				} else {
					xStart += 3;
				}
				graphics.setClip(clip_ix, clip_iy, clip_iw, clip_ih);
			}
			graphics.setClip(clip_ix, clip_iy, clip_iw, clip_ih);
			y += bFontSize[(fontN << 1) + 1] + 2;

			// Stops once the next line would begin below the clip saved on entry.
			if (y > clip_iy + clip_ih)
				break;
			// Normally this skips the space or newline that ended the line; after a forced cut,
			// the -1 and the ++ cancel out, so the cut character starts the next line.
			nextChar = nextSpace - (nextCharOut ? 1 : 0);
			nextCharOut = false;
			++nextChar;
		}

	}

	/**
	 * The same wrapping and drawing as drawStringB, but it uses the fontImages sheet with
	 * fontImageWidths and fontImageSize.
	 */
	public void drawString(String text, Graphics graphics, int x, int y, int fontN, int maxspacewidth, int alignment) {
		char[] str = text.toCharArray();
		int nextSpace = 0;
		int currWidth;
		int nextWidth;
		int xStart, yStart;
		int letterWidth;
		int currChar, nextChar, i;

		int clip_ix, clip_iy, clip_iw, clip_ih;

		boolean nextCharOut;

		clip_ix = graphics.getClipX();
		clip_iy = graphics.getClipY();
		clip_iw = graphics.getClipWidth();
		clip_ih = graphics.getClipHeight();

		nextCharOut = false;
		nextChar = 0;
		while (nextChar < str.length) {
			currChar = nextChar;
			currWidth = 0;
			nextWidth = 0;
			i = currChar;
			while (true) {

				if (currWidth + nextWidth <= maxspacewidth) {

					if (i == str.length) {
						currWidth += nextWidth;
						nextSpace = i;
						break;
					}

					if (str[i] == '\n') {
						currWidth += nextWidth;
						nextSpace = i;

						break;
					}

					if (str[i] == ' ')

					{
						currWidth += nextWidth;

						nextWidth = 3;

						nextSpace = i;
					} else {
						if (str[i] > ' ' && str[i] <= '\u007f') {
							letterWidth = fontImageWidths[fontN][str[i] - 33];

							nextWidth += letterWidth;

							if (currWidth == 0 && nextWidth > maxspacewidth) {
								currWidth += nextWidth;

								nextSpace = i;

								nextCharOut = true;
							}
						} else {
							currWidth += nextWidth;

							nextWidth = 3;

							nextSpace = i;

						}
					}
					++i;

				} else {
					break;
				}
			}
			if (alignment == 0)
				xStart = x;
			else if (alignment == 1)
				xStart = x + ((maxspacewidth - currWidth) >> 1);
			else
				xStart = x - currWidth;

			yStart = y;
			for (i = currChar; i < nextSpace; i++) {
				int rep = str[i] - 33;

				if (str[i] > ' ' && str[i] != 160) {

					if (str[i] <= '\u007f') {
						graphics.clipRect(xStart, yStart, fontImageWidths[fontN][rep] + 1, fontImageSize[(fontN << 1) + 1]);

						graphics.drawImage(fontImages[fontN], xStart - (rep >> 4) * fontImageSize[(fontN << 1)],
								yStart - (rep & 15) * fontImageSize[(fontN << 1) + 1], Graphics.TOP | Graphics.LEFT);
						xStart += fontImageWidths[fontN][rep];
					} else {
						if (str[i] == '’' || str[i] == '‘' || str[i] == '‛') {
							str[i] = '\'';
							rep = str[i] - 33;

							graphics.clipRect(xStart, yStart, fontImageWidths[fontN][rep] + 1, fontImageSize[(fontN << 1) + 1]);

							graphics.drawImage(fontImages[fontN], xStart - (rep >> 4) * fontImageSize[(fontN << 1)],
									yStart - (rep & 15) * fontImageSize[(fontN << 1) + 1], Graphics.TOP | Graphics.LEFT);

						}
						xStart += 3;
					}
				} else {
					xStart += 3;
				}
				graphics.setClip(clip_ix, clip_iy, clip_iw, clip_ih);
			}
			graphics.setClip(clip_ix, clip_iy, clip_iw, clip_ih);
			y += fontImageSize[(fontN << 1) + 1] + 2;

			if (y > clip_iy + clip_ih)
				break;
			nextChar = nextSpace - (nextCharOut ? 1 : 0);
			nextCharOut = false;
			++nextChar;
		}

	}

	/**
	 * Does nothing unless setting[0] is 1. Only type 3 plays, using the hit sound; types 1 and 2
	 * fall through to break. If the constructor failed to create the player, it is created and
	 * prefetched here. Playback errors are ignored.
	 */
	public void playSound(int type) {

		if (setting[0] == 1) {

			try {

				switch (type) {
				case 1:

				case 2:

					break;

				case 3:

					if (mp3 == null) {

						mp3 = Manager.createPlayer(this.getClass().getResourceAsStream("/res/hit.wav"),
								"audio/x-wav");
						mp3.prefetch();
					}

					mp3.start();

					break;

				}

			} catch (Exception ex) {

			}
		}

	}

}
