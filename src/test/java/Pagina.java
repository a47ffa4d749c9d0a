import java.applet.Applet;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

// Test helper: writes a page, opens it through the host stand-in as a user's page is opened,
// and acts on the applet on the AWT thread, as the AWT and page scripts do.
abstract class Pagina {
   /**
    * A new folder for each test; the page is written here, so relative names in parameters resolve
    * against it.
    */
   @TempDir
   File dir;

   // a 2D chart: 2 rows of 2 series, 50 px for each 10 units, value axis at x=150, row 1 at y 175..195, row 2 at y 145..165
   static final String[] BASE = {"nCols","2","nSeries","2","nRows","4","hSpace","50","gridxpos","100","gridypos","200",
      "barwidth","20","bar_spacing","10","chartScale","10","chartStartX","-10","series1","red|A","series2","blue|B"};
   static final int RED = 0xff0000, BLUE = 0x0000ff, WHITE = 0xffffff;

 @AfterEach
 void close() {
   // Closes the applet's window and any notice, so no frame stays showing into the next test.
   for (Frame f : Frame.getFrames()) { f.dispose(); }
   }

 /**
  * Each group is a flat list of name, value pairs; values go in unescaped, and for a name repeated
  * in a later group the host keeps the later value.
  */
 SHbarchartApplet open(String[]... groups) throws Exception {
   // The size matches the 400 by 250 image that paint draws into.
   StringBuilder html = new StringBuilder("<html><body><applet code='SHbarchartApplet.class' width='400' height='250'>\n");
   for (String[] params : groups) {
      for (int n=0;n<params.length;n+=2) {
         html.append("<param name=\"").append(params[n]).append("\" value=\"").append(params[n+1]).append("\">\n");
         }
      }
   html.append("</applet></body></html>\n");
   return (SHbarchartApplet)AppletViewer.open(write("index.html", html.toString(), "UTF-8").getPath());
   }

 File write(String name, String text, String charset) throws Exception {
   File file = new File(dir, name);
   Files.write(file.toPath(), text.getBytes(charset));
   return file;
   }

 static void onEdt(Runnable r) throws Exception {
   EventQueue.invokeAndWait(r);
   }

 static BufferedImage paint(final Applet applet) throws Exception {
   final BufferedImage img = new BufferedImage(400, 250, BufferedImage.TYPE_INT_RGB);
   // The chart is painted straight into an image on the AWT thread, so its pixels can be read
   // back.
   onEdt(() -> applet.paint(img.getGraphics()));
   return img;
   }

 static int rgb(BufferedImage img, int x, int y) {
   // Drops the alpha byte so colours compare as 0xRRGGBB.
   return img.getRGB(x, y) & 0xffffff;
   }

 static void move(final Applet applet, final int x, final int y) throws Exception {
   onEdt(() -> applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false)));
   }

 // what the host printed while the pointer was pressed at x,y
 static String press(final Applet applet, final int x, final int y) throws Exception {
   return printed(() -> applet.dispatchEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
   }

 // what the host printed while r ran on the AWT thread
 static String printed(Runnable r) throws Exception {
   PrintStream out = System.out;
   ByteArrayOutputStream printed = new ByteArrayOutputStream();
   System.setOut(new PrintStream(printed, true));
   try {
      onEdt(r);
      } finally {
      // The old stream comes back even when r throws; trim drops the line end, so nothing printed
      // gives "".
      System.setOut(out);
      }
   return printed.toString().trim();
   }
}
