/*
 * Checks the applet's static parsers and formatters one value at a time. It then opens pages from
 * BASE to check the scale that auto_scale picks and the hit rectangles that painting stores in
 * barareas and legendareas. The verify methods fall back on their second argument differently, so
 * each case pins one path.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;

import org.junit.jupiter.api.Test;

// The rules the jobs rest on: parameter values, number formatting, the step of autoscale and the hit areas.
class RulesTest extends Pagina {

 @Test
 void colours() {
   // Colour names ignore case. The # forms take 6 or 3 hex digits, and each of the 3 is doubled,
   // so f80 gives ff8800.
   assertEquals(new Color(255,0,0), SHbarchartApplet.verifyclr("Red", "0,0,0", ","));
   assertEquals(new Color(255,128,10), SHbarchartApplet.verifyclr("#Ff800a", "0,0,0", ","));
   assertEquals(new Color(255,136,0), SHbarchartApplet.verifyclr("#f80", "0,0,0", ","));
   assertEquals(new Color(10,20,30), SHbarchartApplet.verifyclr(" 10,20,30 ", "0,0,0", ","));
   // A null value takes the fallback, but a component over 255 or an unknown name gives black
   // instead.
   assertEquals(new Color(1,2,3), SHbarchartApplet.verifyclr(null, "1,2,3", ","));
   assertEquals(new Color(0,0,0), SHbarchartApplet.verifyclr("300,0,0", "1,2,3", ","));
   assertEquals(new Color(0,0,0), SHbarchartApplet.verifyclr("sky", "1,2,3", ","));
   }

 @Test
 void fonts() {
   // Style letters come in any order and case, so ib is bold italic; a missing size gives 12.
   assertEquals(new Font("Serif", Font.BOLD, 14), SHbarchartApplet.verifyfnt("Serif,B,14", "Courier,N,10", ","));
   assertEquals(new Font("Serif", Font.BOLD|Font.ITALIC, 9), SHbarchartApplet.verifyfnt("Serif,ib,9", "Courier,N,10", ","));
   assertEquals(new Font("Serif", Font.ITALIC, 12), SHbarchartApplet.verifyfnt("Serif,I", "Courier,N,10", ","));
   // An empty value takes the fallback, while a bad size gives Courier plain 12 and null gives
   // Courier plain 10.
   assertEquals(new Font("Serif", Font.PLAIN, 11), SHbarchartApplet.verifyfnt("", "Serif,N,11", ","));
   assertEquals(new Font("Courier", Font.PLAIN, 12), SHbarchartApplet.verifyfnt("Serif,B,big", "Serif,N,11", ","));
   assertEquals(new Font("Courier", Font.PLAIN, 10), SHbarchartApplet.verifyfnt(null, "Serif,N,11", ","));
   }

 @Test
 void parameterValues() {
   // Spaces around a number are accepted, but any other text gives 0, and so does a null double.
   assertEquals(12, SHbarchartApplet.verifyint(" 12 "));
   assertEquals(0, SHbarchartApplet.verifyint("12px"));
   assertEquals(-2.5, SHbarchartApplet.verifydbl("-2.5"), 1e-9);
   assertEquals(0, SHbarchartApplet.verifydbl(null), 1e-9);
   assertEquals(true, SHbarchartApplet.verifybool("True", "false"));
   assertEquals(false, SHbarchartApplet.verifybool(null, "false"));
   // Index 1 picks the second field and -20 comes back as 20, yet a non-number in the first field
   // still gives 0.
   assertEquals(20, SHbarchartApplet.verifypos("10,-20", 1, ","));
   assertEquals(0, SHbarchartApplet.verifypos("x,20", 1, ","));
   assertEquals(Cursor.CROSSHAIR_CURSOR, SHbarchartApplet.verifycursor("Crosshair", "hand").getType());
   assertEquals(Cursor.HAND_CURSOR, SHbarchartApplet.verifycursor(null, "hand").getType());
   }

 @Test
 void numberFormatting() {
   // Digits group in threes and round half up, so 12.5 gives 13; a negative value that rounds to
   // zero keeps its sign.
   assertEquals("1,234,567.89", SHbarchartApplet.DoubleToStr(1234567.891, 2, ","));
   assertEquals("-1,005.50", SHbarchartApplet.DoubleToStr(-1005.5, 2, ","));
   assertEquals("-0.00", SHbarchartApplet.DoubleToStr(-0.004, 2, ","));
   assertEquals("13", SHbarchartApplet.DoubleToStr(12.5, 0, ","));
   // The shbarchart version takes no separator and groups with a space. It keeps the minus in
   // front and all asked decimals, as in 0.05.
   assertEquals("1 000 005", shbarchart.DoubleToStr(1000005, 0));
   assertEquals("1 234.5", shbarchart.DoubleToStr(1234.45, 1));
   assertEquals("-1 000", shbarchart.DoubleToStr(-1000, 0));
   assertEquals("-0.0", shbarchart.DoubleToStr(-0.04, 1));
   assertEquals("0.05", shbarchart.DoubleToStr(0.05, 2));
   }

 @Test
 void autoscaleStep() throws Exception {
   final SHbarchartApplet applet = open(BASE, new String[] {"data1series1","40"});
   paint(applet);
   // 40 over BASE's 4 steps is exactly 10, one significant digit with nothing after it, so the
   // scale stays 10.
   onEdt(() -> applet.auto_scale());
   assertEquals(10, applet.scale, 1e-6);            // nothing dropped: not doubled
   onEdt(() -> { applet.set_datavalue(0, 0, "1.4", false); applet.auto_scale(); });
   assertEquals(0.6, applet.scale, 1e-6);           // 0.35: leading zeros kept, 5 dropped, doubled
   // With no negative value the start point becomes 0.
   assertEquals(0, applet.startpoint, 1e-9);
   }

 @Test
 void barHitAreas() throws Exception {
   // value axis at 200, 5 px for each unit: negative values stack left of it, last series outermost
   SHbarchartApplet applet = open(BASE, new String[] {"nCols","1","nSeries","3","chartStartX","-20",
      "data1series1","-10","data1series2","20","data1series3","-5"});
   paint(applet);
   // Each entry is left, right, bottom and top. Series 1's -10 spans 150..200, series 3's -5
   // stacks beyond it at 125..150, and series 2's 20 runs 200..300.
   assertArrayEquals(new int[] {150,200,195,175}, applet.barareas[0][0]);
   assertArrayEquals(new int[] {200,300,195,175}, applet.barareas[0][1]);
   assertArrayEquals(new int[] {125,150,195,175}, applet.barareas[0][2]);
   }

 @Test
 void legendHitAreas() throws Exception {
   SHbarchartApplet applet = open(BASE, new String[] {"legend","true","legendposition","300,20","legendtitle","Series",
      "legendfont","Dialog,N,20","series1","red|Alpha","series2","blue|Be"});
   paint(applet);
   FontMetrics f = applet.getFontMetrics(new Font("Dialog", Font.PLAIN, 20));
   int h = f.getHeight();
   int row = Math.max(15, h);
   // The first entry starts at the legend's y of 20, plus 10, the title's height and 10 more. Each
   // row is at least 15 px high, with 10 px between rows.
   int top = 20 + 10 + h + 10;
   // An entry spans from 10 px right of the legend's x to 35 px plus the label's width.
   assertArrayEquals(new int[] {310, 335 + f.stringWidth("Alpha"), top, top + row}, applet.legendareas[0]);
   assertArrayEquals(new int[] {310, 335 + f.stringWidth("Be"), top + row + 10, top + 2*row + 10}, applet.legendareas[1]);
   }
}
