import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a block of text wrapped to a given width.
 * Lines break at spaces and newlines; a word wider than
 * the width is split across lines.
 * All of the methods are static.
 */
public final class TextWrapper {
   
  private static Font boldSmallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  private static Font mediumFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM); 
  public static Font largeFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE);  
  private static Font boldLargeFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE);
    
  static {
    boldSmallFont.getHeight();
    mediumFont.getHeight();
    largeFont.getHeight();
    boldLargeFont.getHeight();
  }
  
  /**
   * Breaks text at spaces and newlines into lines no wider than width, each one font height below
   * the last, starting at yRef. It stops once yRef is below the clip bottom.
   */
  public static void drawWrapped(String text ,Graphics g ,int xRef ,int yRef ,int width ,int alignment){
    int yClip = g.getClipY();
  	int hBuff = g.getClipHeight();
    int txtStart = 0, txtEnd = 0;
    int wStart, wEnd;
    int cur;
    Font font = g.getFont();

    // Lines are laid out from x = 10; xRef is not used.
    while ((text != null) && (text.length() > 0) && (txtStart < text.length())){
      for (wStart = txtStart; (txtEnd < text.length()); wStart = txtEnd + 1){
      // wEnd keeps the end of the last word that fit, so an overflowing line can fall back to it.
      wEnd = txtEnd;
      if ((txtEnd = text.indexOf (' ', wStart)) == -1)
        txtEnd = text.length();

      // These offsets are relative to txtStart, which is why txtStart is added back below.
      int nextNewline = text.substring(txtStart, txtEnd).indexOf('\n');
      int nextSpace = text.substring(txtStart, txtEnd).indexOf(' ');

      if (nextNewline != -1)
      {
        txtEnd = txtStart + nextNewline;
        cur = font.substringWidth(text, txtStart, txtEnd - txtStart);

        if (cur > width)
          txtEnd = wEnd;

        break;
      }
      // Test the current width..
      cur = font.substringWidth(text, txtStart,txtEnd - txtStart);

      if (cur <= width)
        // It is less than the wrap width..
        continue;

      // Compute a wrap and then reposition.
      if (nextSpace != -1)
      {
        txtEnd = wEnd;

        break;
      }else{
        // Move across one char at a time.
        int wrap = 1;
        // A single word wider than the line is cut where it reaches width. For 8 px glyphs and
        // width 50, wrap stops at 7 (56 px) and six glyphs (48 px) are drawn.
        while (font.substringWidth(text, txtStart, wrap) < width)
          ++wrap;

        // We went one too far..
        txtEnd = txtStart + wrap - 1;
      }
      
      
      if((alignment == (Graphics.HCENTER | Graphics.VCENTER)) || (alignment == Graphics.HCENTER))
      {

        // The halving applies to (width - textWidth) as a whole, so 60 px of text in width 100
        // starts at x = 30.
        g.drawSubstring(text, txtStart, txtEnd - txtStart, 10 + (width - font.substringWidth(text, txtStart, txtEnd - txtStart) >> 1), yRef,Graphics.TOP | Graphics.LEFT);
        // Later lines are then centred too.
        alignment=Graphics.HCENTER | Graphics.VCENTER;
      }
      else{
      g.drawSubstring(text, txtStart, txtEnd - txtStart, 10, yRef,alignment);
}
      // Move to the next line.
      txtStart = txtEnd ;
      yRef += font.getHeight();
    }

    // Render the remainder.
    
      
      if((alignment == (Graphics.HCENTER | Graphics.VCENTER)) || (alignment == Graphics.HCENTER))
      {
        g.drawSubstring(text, txtStart, txtEnd - txtStart, 10 + (width - font.substringWidth(text, txtStart, txtEnd - txtStart) >> 1), yRef,Graphics.TOP | Graphics.LEFT);
        alignment=Graphics.HCENTER | Graphics.VCENTER;
      }
      else{
      g.drawSubstring(text, txtStart, txtEnd - txtStart, 10, yRef,alignment);
      }
    
    // Note the end of the line.
    txtStart = txtEnd + 1;
    yRef += font.getHeight();
    if (yRef > yClip + hBuff)
      // We went far enough.
      return;
  }
}
}
