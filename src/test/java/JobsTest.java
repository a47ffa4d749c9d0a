import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

// One test for each job, through pages opened in the host stand-in.
class JobsTest extends Pagina {

 @Test
 void chartFromParamTags() throws Exception {
   // A 10 by 10 green picture: image1 places it at 300,20, so pixel 305,25 falls inside it.
   BufferedImage pic = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
   Graphics g = pic.getGraphics();
   g.setColor(Color.GREEN);
   g.fillRect(0, 0, 10, 10);
   ImageIO.write(pic, "png", new File(dir, "pic.png"));
   SHbarchartApplet applet = open(BASE, new String[] {"data1series1","-10","data1series2","20","data2series1","10","image1","pic.png,300,20"});
   BufferedImage img = paint(applet);
   assertEquals(RED, rgb(img, 120, 185));    // negative: left of the axis at 150
   assertEquals(BLUE, rgb(img, 200, 185));   // positive: right of the axis
   // Series 2's 20 units take 100 px, from the axis at 150 out to 250, so 260 is background.
   assertEquals(WHITE, rgb(img, 260, 185));
   // Row 2 has only series 1, whose 10 units fill 150..200 at y 155.
   assertEquals(RED, rgb(img, 175, 155));
   assertEquals(WHITE, rgb(img, 210, 155));
   assertEquals(0x00ff00, rgb(img, 305, 25));
   }

 @Test
 void chartFromFiles() throws Exception {
   // Both files are UTF-16, which only the charset parameter tells the applet; the asserts expect
   // 20 units at 100..200, so with no chartStartX the axis stays at gridxpos 100.
   write("props.txt", "<!- a chart from files\nseries1: red|A\ntext2: T|10,10\nnCols: 1\nnSeries: 1\nnRows: 4\nhSpace: 50\n"
      + "gridxpos: 100\ngridypos: 200\nbarwidth: 20\nchartScale: 10\nBackgroundColor: white\n", "UTF-16");
   write("data.txt", "data1series1: 20\n", "UTF-16");
   SHbarchartApplet applet = open(new String[] {"chartproperties","props.txt","chartdata","data.txt","charset","UTF-16"});
   BufferedImage img = paint(applet);
   assertEquals(RED, rgb(img, 150, 185));
   assertEquals(WHITE, rgb(img, 210, 185));
   }

 @Test
 void autoscale() throws Exception {
   // largest row sum 45 over 4 steps is 11.25: the step becomes 20, so 30 takes 75 px from the axis at 100
   SHbarchartApplet applet = open(BASE, new String[] {"autoscale","true","data1series1","30","data1series2","15","data2series1","20"});
   BufferedImage img = paint(applet);
   // Series 1 fills 100..175, and series 2's 15 units at 2.5 px each end at 212.5, so 220 is
   // background.
   assertEquals(RED, rgb(img, 170, 185));
   assertEquals(BLUE, rgb(img, 180, 185));
   assertEquals(WHITE, rgb(img, 220, 185));
   }

 @Test
 void valuePopupAndCursor() throws Exception {
   SHbarchartApplet applet = open(BASE, new String[] {"chartStartX","0","chartScale","500","ndecplaces","1","popup_pre","[",
      "popupfont","Dialog,N,12","popupbgcolor","yellow","labelColor","black","linkcursor","crosshair",
      "data1series1","1234.5","data2series1","100,x.htm","legend","true","legendposition","300,20","series2","blue|B|b.htm"});
   paint(applet);
   // The pointer is inside row 1's bar, which has no link, so the cursor stays the default one.
   move(applet, 110, 192);
   assertEquals(Cursor.DEFAULT_CURSOR, applet.getCursor().getType());
   BufferedImage img = paint(applet);
   // At 0.1 px per unit, 1234.5 fills 100..223. The tag text is popup_pre plus the value with one
   // decimal and space grouping, and its frame starts at the pointer's x and spans w plus 8 px.
   int w = applet.getFontMetrics(new Font("Dialog", Font.PLAIN, 12)).stringWidth("[1 234.5");
   assertEquals(0, rgb(img, 110, 190));              // the tag's frame
   assertEquals(0xffff00, rgb(img, 112, 190));
   assertEquals(0, rgb(img, 110 + w + 8, 190));
   assertEquals(RED, rgb(img, 110 + w + 9, 190));
   // Below both rows the tag is gone and the bar shows again at 112,190.
   move(applet, 110, 230);
   assertEquals(RED, rgb(paint(applet), 112, 190));
   // Row 2's bar of 100 units is 10 px wide (100..110) and links to x.htm, so linkcursor applies;
   // the linked legend entry B at 315,62 does the same.
   move(applet, 105, 155);
   assertEquals(Cursor.CROSSHAIR_CURSOR, applet.getCursor().getType());
   move(applet, 315, 62);
   assertEquals(Cursor.CROSSHAIR_CURSOR, applet.getCursor().getType());
   }

 @Test
 void barLinks() throws Exception {
   // The target javascript makes the link run as script through the page window, which the stub
   // prints. Other targets go to showDocument with the link resolved against the page's folder.
   SHbarchartApplet applet = open(BASE, new String[] {"data1series1","-10,alert(1),javascript","data1series2","20","data2series1","10,x.htm,frameA"});
   paint(applet);
   assertEquals("showDocument " + new File(dir, "x.htm").toURI().toURL() + " frameA", press(applet, 175, 155));
   assertEquals("javascript: alert(1)", press(applet, 125, 185));
   // Series 2 has no link, so pressing it prints nothing.
   assertEquals("", press(applet, 200, 185));
   }

 @Test
 void legendLinks() throws Exception {
   // Legend entries read colour|label|link|target.
   SHbarchartApplet applet = open(BASE, new String[] {"legend","true","legendposition","300,20","series1","red|A|a.htm|_top","series2","blue|B|go()|javascript"});
   paint(applet);
   assertEquals("showDocument " + new File(dir, "a.htm").toURI().toURL() + " _top", press(applet, 315, 40));
   assertEquals("javascript: go()", press(applet, 315, 62));
   }

 @Test
 void pageScriptMethods() throws Exception {
   final SHbarchartApplet applet = open(BASE, new String[] {"data1series1","10"});
   write("data.txt", "data1series1: 5\n", "8859_1");
   paint(applet);
   // The call runs on the AWT thread, as a page script's call would. With false the picture stays
   // as it was, yet the hit area already covers 150..250.
   onEdt(() -> applet.set_datavalue(0, 0, "20,y.htm,frameB", false));
   assertEquals(WHITE, rgb(paint(applet), 220, 185));     // not redrawn, but the hit area follows
   assertEquals("showDocument " + new File(dir, "y.htm").toURI().toURL() + " frameB", press(applet, 220, 185));
   onEdt(() -> applet.set_datavalue(0, 1, "10", true));
   // Series 1 at 20 fills 150..250, so series 2's 10 units follow at 250..300.
   BufferedImage img = paint(applet);
   assertEquals(RED, rgb(img, 220, 185));
   assertEquals(BLUE, rgb(img, 275, 185));
   onEdt(() -> applet.set_parameter("series1", "green|A", true));
   assertEquals(0x00ff00, rgb(paint(applet), 175, 185));
   // data.txt sets series 1 to 5 (150..175), and series 2 then covers 175..225; the missing file
   // at 162 leaves the values as they were.
   onEdt(() -> applet.reload_data("data.txt", true));
   assertEquals(BLUE, rgb(paint(applet), 200, 185));
   onEdt(() -> applet.reload_data("missing.txt", true));
   assertEquals(BLUE, rgb(paint(applet), 200, 185));
   onEdt(() -> applet.set_datavalue(0, 1, "0,z.htm", true));
   assertEquals("", press(applet, 200, 185));             // a bar set to 0 leaves no hit area
   }

 @Test
 void evaluationNotice() throws Exception {
   open(BASE);
   Frame notice = null;
   // Opening the page alone brings the notice up, and only a showing frame is taken.
   for (Frame f : Frame.getFrames()) { if (f.getTitle().equals("Evaluation") && f.isShowing()) { notice = f; } }
   List<String> labels = new ArrayList<String>();
   Button visit = null;
   for (Component c : notice.getComponents()) {
      if (c instanceof Label) { labels.add(((Label)c).getText()); }
      if (c instanceof Button) { visit = (Button)c; }
      }
   String address = "http://www.acmecharting.example/bar_graph/shbarchart/index.htm";
   assertTrue(labels.contains("3D Stacked Horizontal Bar Graph, version 4.1 - by Acme Charting."));
   assertTrue(labels.contains(address));
   final Button button = visit;
   // Pressing Visit goes through the host's showDocument with target _blank.
   String printed = printed(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "Visit")));
   assertEquals("showDocument " + address + " _blank", printed);
   }
}
