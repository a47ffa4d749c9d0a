import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class shbarchart {
    // Member variables.
    private static Graphics graphics;
    private static int index;
    private static int subIndex;
    private static int barDelta;
    private static int barX;    // position of the value axis, also the start of the next bar.
    private static int rowBase;
    private static int labelBaseY;
    private static int axisX;
    private static double scale;
    private static String text;  // general purpose string variable

    private static ImageObserver observer = null;
    private static FontMetrics metrics;

    // 3D shapes
    private static int[] polyX;
    private static int[] polyY;
    private static int[] polyX2;
    private static int[] polyY2;


    // Description:
    // ============
    // This method draws the complete horizontal stacked bar chart: background,
    // grid, axes, labels, legend, bars, marker lines, images and free text.
    // Optional parts are drawn according to the flags in "booleans[]".
    public static final void shbarchart(Image offScr, double[][] data,
                                       String[] rowlabels, int[][] imageXY, Image[] images, double min,double span,
                                       Color[][] barcolor, boolean[] booleans, int[] integers, String[]
                                       barchartstrings, int[][] titleXY, Font[] fontStorageGlobal,
                                       Color[] colorStorageGlobal, String[] legendEntries, Image gridimage,
                                       String[] textlabels, Color[] textcolor, Font[] textfonts,
                                       int[][] textXY, Color[] targetcolor, int[] targetstyle,
                                       double[][] targetvalue, String[] targettext, Font[] targetfonts){

      int rowStep;
      int temp;
      int delta;
      int rowHeight;
      boolean tempbool;

      // Height of one bar row including the spacing on both sides.
      rowStep = integers[4] + 2*integers[14];

      // Select the image's graphics interface.
      graphics = offScr.getGraphics();

      // Select the background color for chart.
      graphics.setColor(colorStorageGlobal[18]);

      // Draw the background.
      graphics.fillRect(0, 0, offScr.getWidth(observer),
         offScr.getHeight(observer));

      // Drawgrid if required.
      if (booleans[1]){
         if (booleans[0])
            Draw3Dgrid(colorStorageGlobal[13], colorStorageGlobal[24], gridimage,
              rowStep, integers[2], integers[5], integers[6], integers[0],
                integers[1], integers[7], integers[15]);
         else
            Draw2Dgrid(colorStorageGlobal[13], colorStorageGlobal[24], gridimage,
              rowStep, integers[2], integers[5], integers[6], integers[0],
                integers[1], integers[15]);
      }

      // Draw axes if required.
      if (booleans[2]){
         // scale is the pixel length of one grid unit. In this chart's arithmetic, span is the
         // value range of one unit, and integers[1] is the number of units.
         scale = integers[2];

         // Base of primary y-axis.
         if (min < 0)
            barX = integers[5] -
              (int)Math.round(scale * min / span);
         else barX = integers[5];
         if (booleans[0])
            Draw3Daxis(colorStorageGlobal[14], barX, integers[6],
              integers[2]*integers[1] + integers[5] - barX, rowStep*
                integers[0], -integers[5] + barX, integers[7],
                  colorStorageGlobal[15]);
         else DrawAxis(colorStorageGlobal[14], barX, integers[6],
           integers[2]*integers[1]+integers[5]-barX, rowStep*integers[0],
             -integers[5] + barX);
      }

      // Draw MainTitle and axes labels if required.
      if (barchartstrings[10] != "")
         DrawLabel(barchartstrings[10], fontStorageGlobal[10],
           colorStorageGlobal[10], titleXY[10][0], titleXY[10][1], 0);
      if (barchartstrings[11] != "")
         DrawLabel(barchartstrings[11], fontStorageGlobal[11],
           colorStorageGlobal[11], titleXY[11][0], titleXY[11][1], 0);
      if (barchartstrings[12] != "")
         DrawLabel(barchartstrings[12], fontStorageGlobal[12],
           colorStorageGlobal[12], titleXY[12][0], titleXY[12][1], 1);

      // Draw row labels if required.
      for (index = 0; index < integers[0]; index++){
         if (rowlabels[index] != "")
            DrawLabel(rowlabels[index], fontStorageGlobal[14],
              colorStorageGlobal[17], integers[10], integers[6] - 15 -
                index*rowStep, integers[9]);
      }

      // Draw timeline labels and tick marks if required.
      tempbool = false;
      if (booleans[3]){
         graphics.setFont(fontStorageGlobal[13]);
         FontMetrics tickMetrics = graphics.getFontMetrics();
         // There are integers[1]+1 ticks, one on every grid column line, including both ends.
         for (index = 0; index < integers[1]+1; index++){
            scale = min + index*span;

            // Build label text.
            text = DoubleToStr(scale, integers[8]);
            text = barchartstrings[16] + text + barchartstrings[17];
            text = FormatStr(text,-1,2);

            // Alternate between two label rows so that labels do not overlap.
            if (tempbool){
               temp = integers[6] + 25 + integers[11];
               tempbool = false;
            } else {
               temp = integers[6] + 25;
               tempbool = true;
            }
            DrawLabel(text, fontStorageGlobal[13], colorStorageGlobal[17],
              integers[5] + index*integers[2], temp, 7);

            // Draw tick marks.
            graphics.setColor(colorStorageGlobal[17]);
            graphics.drawLine(integers[5] + index*integers[2], temp -
              tickMetrics.getHeight(), integers[5] + index*integers[2],
                integers[6] + 1);
         }
      }

      // Draw legend if required.
      if (booleans[5]){
         graphics.setFont(fontStorageGlobal[15]);
         metrics = graphics.getFontMetrics();

         // Width of the widest legend text.
         temp = 0;
         if (barchartstrings[13] != null)
            temp = metrics.stringWidth(barchartstrings[13]);
         for (index = 0; index < integers[3]; index++){
            if (legendEntries[index] != null){
               if (metrics.stringWidth(legendEntries[index]) > temp)
                  temp = metrics.stringWidth(legendEntries[index]);
            }
         }
         // 45 px covers the 10 px margin, the 15 px color swatch, the 10 px gap and a 10 px right
         // margin.
         temp = temp + 45;
         rowHeight = 15;
         if (metrics.getHeight() > rowHeight) rowHeight = metrics.getHeight();
         // Each entry takes its row height plus a 10 px gap, and 20 px is for the top and bottom
         // margins. The title adds one font height plus 10 px. Example: 3 entries with a 15 px row
         // and no title give 20 + 25*3 = 95 px.
         delta = 20 + (rowHeight + 10)*integers[3];
         if (barchartstrings[13] != null)
            delta = delta + metrics.getHeight() + 10;
         graphics.setColor(colorStorageGlobal[20]);
         graphics.fillRect(titleXY[13][0], titleXY[13][1], temp, delta);
         graphics.setColor(colorStorageGlobal[21]);
         graphics.drawRect(titleXY[13][0], titleXY[13][1], temp, delta);

         // Draw legend title if required.
         delta = titleXY[13][1] + 10;
         if (barchartstrings[13] != null){
           delta = delta + metrics.getHeight();
           graphics.setColor(colorStorageGlobal[22]);
           graphics.drawString(barchartstrings[13], titleXY[13][0] + temp/2
             - metrics.stringWidth(barchartstrings[13])/2, delta);
           delta = delta + 10;
         }

         // Draw legend box and legend entries.
         for (index = 0; index < integers[3]; index++){
            // delta is the text baseline. The 15 px swatch sits directly above it, then 10 px of
            // spacing follows.
            delta += rowHeight;
            if (legendEntries[index] != null){
               graphics.setColor(colorStorageGlobal[22]);
               graphics.drawString(legendEntries[index], titleXY[13][0] + 35,
                 delta);
            }
            // Legend colors are taken from row 0 of barcolor, so only they show what each series
            // looks like in the legend.
            graphics.setColor(barcolor[0][index]);
            graphics.fillRect(titleXY[13][0] + 10, delta - 15, 15, 15);
            graphics.setColor(colorStorageGlobal[21]);
            graphics.drawRect(titleXY[13][0] + 10, delta - 15, 15, 15);
            delta += 10;
         }
      }

      // Convert the unit length to pixels.
      scale = integers[2];

      // Position of the value axis (value 0).
      if (min < 0)
         barX = integers[5] -
           (int)Math.round(scale * min / span);
      else barX = integers[5];

      // Draw negative bars.
      axisX = barX;
      for (index = 0; index < integers[0]; index++){
         // Every row starts at the value axis, because barX is moved by the previous row's stack.
         barX = axisX;

         // Draws stacked bars.
           rowBase = integers[6] - integers[14] - index*(integers[4] +
             integers[14]) - index*integers[14];
         for (subIndex = 0; subIndex < integers[3]; subIndex++){
            // Sum the negative values to find where the stack starts.
            barDelta = (int)Math.round(scale*data[index][subIndex]/span);
            // Only negative deltas move the start left, so barX ends at the left edge of the whole
            // negative stack. Example: deltas -30, +40 and -20 start the stack 50 px left of the
            // axis.
            if (barDelta < 0){
              barX += barDelta;
            }
         }

         // Draws the negative stacked bars, last series first.
         for (subIndex = integers[3]-1; subIndex > -1; subIndex--){
            if (data[index][subIndex] < 0){
              barDelta = (int)Math.round(scale*data[index][subIndex]/span);
              if (booleans[0])
                Draw3Dbar(integers[4], -barDelta, barX, rowBase,
                  integers[7], barcolor[index][subIndex], booleans[4],
                    colorStorageGlobal[16], booleans[7]);
              else DrawBar(integers[4], -barDelta, barX, rowBase,
                barcolor[index][subIndex], booleans[4], colorStorageGlobal[16],
                booleans[7]);
              // barDelta is negative here, so subtracting it moves barX right toward the axis.
              // After the last negative series, barX is back at axisX.
              barX -= barDelta;
            }
         }
      }

      // Draw positive bars.
      scale = integers[2];

      // Position of the value axis (value 0).
      if (min < 0)
         barX = integers[5] -
           (int)Math.round(scale * min / span);
      else barX = integers[5];
      axisX = barX;
      for (index = 0; index < integers[0]; index++){
         barX = axisX;

         // Draws stacked bars.
           rowBase = integers[6] - integers[14] - index*(integers[4] +
             integers[14]) - index*integers[14];
         for (subIndex = 0; subIndex < integers[3]; subIndex++){
            // Positive values, stacked away from the axis.
            if (data[index][subIndex] > 0){
              barDelta = (int)Math.round(scale*data[index][subIndex]/span);
              if (booleans[0])
                Draw3Dbar(integers[4], barDelta, barX, rowBase,
                  integers[7], barcolor[index][subIndex], booleans[4],
                    colorStorageGlobal[16], booleans[7]);
              else DrawBar(integers[4], barDelta, barX, rowBase,
              barcolor[index][subIndex], booleans[4], colorStorageGlobal[16],
               booleans[7]);
              // Positive segments are laid left to right from the axis in series order. Zero
              // values are skipped in both passes, so they draw nothing.
              barX += barDelta;
            }
         }
      }

      // Draw lines if required.
      for (index = 0; index < 20; index++){
         // A style of zero or below switches the line off, so only the first 20 entries of
         // targetstyle, targetvalue, targetcolor, targettext and targetfonts must be present.
         // targetvalue[index][0] is a chart value, not a pixel position.
         if (targetstyle[index] <= 0) continue;
         rowBase = integers[6];
         labelBaseY = integers[6] - rowStep*integers[0] - 10;
         // axisX still holds the zero-value position from the positive pass, and scale still holds
         // the unit length integers[2]. Example: 200 px per unit, span 50 and a line at value 25
         // gives axisX + 100.
         barX = axisX + (int)Math.round(scale*targetvalue[index][0]/span);
         drawgridline(barX, rowBase, barX, labelBaseY, targetcolor[index],
           targetstyle[index]);
         DrawLabel(targettext[index], targetfonts[index], targetcolor[index], barX +
           2, labelBaseY - 5, 0);
      }

      // Superimpose images on top of chart if required.
      for (index = 0; index < integers[13]; index++){
         // Only the first integers[13] entries of images and imageXY are read; a null entry is skipped,
         // but imageXY[index] must still exist for every index below that count.
         if (images[index] != null)
            graphics.drawImage(images[index], imageXY[index][0],
              imageXY[index][1], observer);
      }

      // Draw free text labels if required.
      for (index = 0; index < integers[12]; index++){
         if (textlabels[index] != "")
            DrawLabel(textlabels[index], textfonts[index], textcolor[index],
              textXY[index][0], textXY[index][1], 0);
      }
      graphics.dispose();
   }


   // Description:
   // ============
   // This method draws value tags for the selected bars next to the given
   // cursor position.
   public static final void DrawValueTags(Image offScr, double[][] data,
                                        boolean[][] onBar, int[] integers, String[] barchartstrings,
                                        Font[] fontStorageGlobal, Color[] colorStorageGlobal, int mouseX,
                                        int mouseY){
      // Select the image's graphics interface.
      graphics = offScr.getGraphics();

      for (index = 0; index < integers[0]; index++){
         // mouseY is lowered by 4 px for each selected bar before its tag is drawn. This shifts
         // consecutive tags, and the change is not undone.
         for (subIndex = integers[3]-1; subIndex > -1; subIndex--){
            if (onBar[index][subIndex]){

               // Build text label.
               text = barchartstrings[14] + DoubleToStr(data[index][subIndex],
                 integers[8]) + barchartstrings[15];
               text = FormatStr(text,-1,2);

               // Draw label next to cursor hotspot.
               mouseY -= 4;
               DrawTextBox(text, fontStorageGlobal[16], colorStorageGlobal[17],
                 colorStorageGlobal[23], mouseX + 4, mouseY);
               DrawLabel(text, fontStorageGlobal[16], colorStorageGlobal[17],
                 mouseX + 4, mouseY, 0);
            }
         }
      }
      graphics.dispose();
   }


   // Description:
   // ============
   // This method weighs the parts of the double number to the left and the
   // right of the decimal point and returns the result as a formatted string
   // with the thousands separated by spaces.
   public static final String DoubleToStr(double number, int digit){
      String retVal = "";
      long operand1;
      long operand2;

      // A negative number of decimals counts as zero.
      digit = Math.max(0, digit);

      // Small whole numbers need no grouping.
      if (digit == 0 && Math.round(number) < 1000 && Math.round(number) > -1000)
         return Math.round(number) + "";

      // Returns all digits to the right of the decimal point.
      operand2 = (long)Math.pow(10,digit);
      // The value is scaled to an integer count of the smallest decimal unit. Example: 1234.567
      // with 2 digits gives 123457. Large values or a large digit count overflow the long.
      operand1 = Math.round(number*operand2);
      // Adding 10^digit keeps the leading zeros of the fraction. Example: 5 with 2 digits becomes
      // 105, and substring(1) gives "05".
      operand2 = Math.abs(operand1)%operand2 + operand2;

      // Sets the decimal point representation.
      if (digit > 0) retVal = "." + (operand2 + "").substring(1);

      // Returns all digits to the left of the decimal point.
      operand1 = operand1/(long)Math.pow(10,digit);

      // Values that round to a magnitude below 1 have a zero integer part, so the sign has to come
      // from the original number. Example: -0.4 with 1 digit gives "-0.4".
      if (operand1 == 0){
        // Add the negative symbol to near 0.0 negative double numbers.
        if (number < 0) retVal = "-0" + retVal;
        else retVal = "0" + retVal;
      }
      else if (operand1 > 0){
        while (operand1 >= 1){
          // Keep the leading zeros of inner groups of three digits.
          operand2 = operand1%1000 + 1000;
          // Inner groups are padded to three digits by adding 1000 and removing the leading "1".
          // Example: 1005 gives "1 005". The highest group is written without padding.
          if (operand2 >= 1000 && operand1 >= 1000)
             retVal = " " + (operand2 + "").substring(1) + retVal;
          else retVal = operand1%1000 + retVal;
          operand1 = operand1/1000;
        }
      }
      else {
        // Negative integers.
        while (operand1 <= -1){
          // Keep the leading zeros of inner groups of three digits.
          operand2 = operand1%1000 - 1000;
          if (operand2 <= -1000 && operand1 <= -1000)
             retVal = " " + (operand2 + "").substring(2) + retVal;
          else retVal = operand1%1000 + retVal;
          operand1 = operand1/1000;
        }
      }
      return retVal;
   }


   // Description:
   // ============
   // This method pads a string with spaces to the requested length, or
   // truncates it if it is longer. A negative length means the string's
   // own length. Align 1 centers the text, align 2 aligns it to the right
   // and any other value aligns it to the left.
   public static final String FormatStr(String text, int length, int align){
      String addPad = "";
      String retVal;
      int limit;
      int align2;

      // Initialize variables and defaults.
      limit = text.length();
      // A negative length keeps the text's own length, so only truncation or padding to a length
      // that was given has any effect.
      if (length < 0) length = limit;

      switch (align){
         case 1:    // Center align.
            // Truncation when centering cuts evenly from both ends, with the extra character taken
            // from the front.
            if (limit > length)
               retVal = text.substring((limit - length)/2,
                 (limit - length)/2 + length);
            else {
               // When centering, the odd extra space goes at the back. Example: "ab" padded to 5
               // becomes " ab  ".
               align2 = (length - limit)/2;
               // Pads spaces to text front.
               for (int count = 0; count < align2; count++)
                  addPad += " ";
               retVal = addPad + text;
               // Pads spaces to back of text.
               for (int count = 0; count < length - limit - align2; count++)
                  retVal += " ";
            }
            break;
         case 2:    // Right align.
            // Right alignment keeps the last length characters.
            if (limit > length)
               retVal = text.substring(limit - length, limit);
            else {
               for (int count = limit; count < length; count++)
                  addPad += " ";
               retVal = addPad + text;
            }
            break;
         default:   // Left align and right truncation (if one).
            if (limit > length)
               retVal = text.substring(0, length);
            else {
               retVal = text;
               for (int count = limit; count < length; count++)
                  retVal += " ";
            }
            break;
      }
      return retVal;
   }


   // Description:
   // ============
   // This method draws a 2D background grid in the back of a chart.
   public static final void Draw2Dgrid(Color primary, Color secondary,
                                       Image background, int rowStep, int colStep, int X, int Y, int RowCount,
                                       int ColCount, int style){
      int Height;
      int Width;

      // Grid size in pixels.
      Height = rowStep*RowCount;
      Width  = colStep*ColCount;

      // There is one more line than there are cells.
      RowCount += 1;
      ColCount += 1;

      // Draw grid background color.
      graphics.setColor(secondary);
      graphics.fillRect(X, Y - Height, Width, Height);

      // Draw grid background image onto screen.
      if (background != null)
         graphics.drawImage(background, X, Y - Height, observer);

      // Draw vertical lines.
      for (int line = 0; line < ColCount; line++){
        drawgridline(X + line*colStep, Y, X + line*colStep, Y - Height,
                     primary, style);
      }

      // Draw horizontal lines.
      for (int line = 0; line < RowCount; line++){
        drawgridline(X, Y - line*rowStep, X + Width, Y - line*rowStep,
                    primary, style);
      }
   }


   // Description:
   // ============
   // This method draws a 3D background grid in the back of a chart.
   public static final void Draw3Dgrid(Color primary, Color secondary,
                                       Image background,
                                       int rowStep, int colStep, int X, int Y, int RowCount, int ColCount,
                                       int depth, int style){
      int Height;
      int Width;
      int offset;

      // The depth projection uses 70% of the depth in both x and y, up and to the right. Example:
      // a depth of 20 gives 14 px. The 3D bars and axes use the same offset, so they line up with
      // the grid.
      offset = 7*depth / 10;

      // Grid size in pixels.
      Height = rowStep*RowCount;
      Width  = colStep*ColCount;

      // There is one more line than there are cells.
      RowCount += 1;
      ColCount += 1;

      // Set grid-background color.
      graphics.setColor(secondary);

      // The six points trace the floor edge and the back wall as one polygon: front-left,
      // back-left, the top of the back wall, and back-right to front-right.
      polyX = new int[6];
      polyY = new int[6];

      // Draw grid background color.
      polyX[0] = X;
      polyY[0] = Y;
      polyX[1] = X + offset;
      polyY[1] = Y - offset;
      polyX[2] = X + offset;
      polyY[2] = Y - offset - Height;
      polyX[3] = X + offset + Width;
      polyY[3] = Y - offset - Height;
      polyX[4] = X + offset + Width;
      polyY[4] = Y - offset;
      polyX[5] = X + Width;
      polyY[5] = Y;
      graphics.fillPolygon(polyX, polyY, 6);

      // Draw grid background image onto screen.
      if (background != null)
         graphics.drawImage(background, X + offset, Y - Height -
           offset, observer);

      // Draw grid lines.
      graphics.setColor(primary);
      for (int line = 0; line < ColCount; line++){
        drawgridline(X + offset + line*colStep, Y - offset,
          X + offset + line*colStep, Y - offset - Height, primary, style);
        // The short diagonal lines join each front column point to the back wall and form the
        // floor of the grid.
        graphics.drawLine(X + line*colStep, Y, X + offset +
         line*colStep, Y - offset);
      }

      for (int line = 0; line < RowCount; line++){
        drawgridline(X + offset, Y - offset - line*rowStep,
          X + offset + Width, Y - offset - line*rowStep, primary, style);
      }
   }


   // Description:
   // ============
   // This method draws a chart label but does not truncate a too long text.
   // Label is positioned and laid out according to the alignment setting.
   public static final void DrawLabel(String text, Font font, Color color,
                                      int XPos, int Y, int align){
      int inc;
      int limit;
      int temp;
      String addChr;

      graphics.setColor(color);
      graphics.setFont(font);
      FontMetrics metrics = graphics.getFontMetrics();
      limit = text.length();
      switch (align){
        case 0:               // Plain text starting at XPos.
          graphics.drawString(text, XPos, Y);
          break;
        case 1:               // Vertical, one character per line, top down below Y.
          // The vertical layouts step down by 80% of the font height per character. With align 1
          // the text starts one step below Y, and the last character sits on a baseline (limit+1)
          // steps lower, minus one step.
          inc = 8*metrics.getHeight()/10;
          Y = Y + (limit+1)*inc;
          for (temp = 0; temp < limit; temp++){
            addChr  = text.substring(temp,temp+1);
            graphics.drawString(addChr, XPos, Y - inc*(limit-temp));
          }
          break;
        case 2:               // Diagonal upwards, ending left of XPos.
          inc = metrics.getHeight()/3;
          Y = Y + metrics.getHeight() + inc*limit;
          // The diagonal start is moved left by the text width plus 1 px per character, so the
          // last character ends near XPos.
          XPos = XPos - metrics.stringWidth(text) - limit;
          for (temp = 0; temp < limit; temp++){
            addChr  = text.substring(temp,temp+1);
            graphics.drawString(addChr, XPos, Y - temp*inc);
            XPos = XPos + metrics.stringWidth(addChr) + 1;
          }
          break;
        case 3:               // Vertical, one character per line, bottom up.
          inc = 8*metrics.getHeight()/10;
          Y = Y + limit*inc;
          for (temp = 0; temp < limit; temp++){
            addChr  = text.substring(temp,temp+1);
            graphics.drawString(addChr, XPos, Y - inc*temp);
          }
          break;
        case 4:               // Align print right.
          graphics.drawString(text, XPos - metrics.stringWidth(text), Y);
          break;
        case 5:               // Diagonal downwards, starting at XPos.
          inc = metrics.getHeight()/3;
          Y = Y + metrics.getHeight();
          for (temp = 0; temp < limit; temp++){
            addChr  = text.substring(temp,temp+1);
            graphics.drawString(addChr, XPos, Y + temp*inc);
            XPos = XPos + metrics.stringWidth(addChr) + 1;
          }
          break;
        case 6:               // Vertical, one character per line, ending above Y.
          inc = 4*metrics.getHeight()/5;
          for (temp = 0; temp < limit; temp++){
            addChr  = text.substring(temp,temp+1);
            graphics.drawString(addChr, XPos, Y - inc*(limit-temp));
          }
          break;
        case 7:               // Align center under X.
          graphics.drawString(text, XPos - metrics.stringWidth(text)/2, Y);
          break;
        default:              // Run default.
          graphics.drawString(text, XPos, Y);
          break;
      }
    }

   // Description:
   // ============
   // This method draws a filled, framed box sized to hold the given text
   // with its baseline at X,Y.
   public static final void DrawTextBox(String text, Font font, Color BorderColor,
                                        Color color, int X, int Y){
      graphics.setFont(font);
      FontMetrics metrics = graphics.getFontMetrics();
      graphics.setColor(color);
      // The box extends 4 px to the left and right of the text, and from one font height above the
      // baseline to 4 px below it.
      graphics.fillRect(X - 4, Y - metrics.getHeight(),
        metrics.stringWidth(text) + 8, metrics.getHeight()+4);
      graphics.setColor(BorderColor);
      graphics.drawRect(X - 4, Y - metrics.getHeight(),
        metrics.stringWidth(text) + 8, metrics.getHeight()+4);
   }

   // Description:
   // ============
   // This method draws a 2D base bar on the chart. The boolean gradient sets
   // fill color to either solid color or gradient (bright to dark) color.
   public static final void DrawBar(int barmax, int barDelta, int X, int Y,
                                    Color color, boolean border, Color BorderColor, boolean gradient){
      int dblue;
      int dgreen;
      int dred;
      int bblue;
      int bgreen;
      int bred;

      // No gradient.
      bblue  = 0;
      bgreen = 0;
      bred   = 0;

      // Set gradient settings.
      dblue  = 0;
      dgreen = 0;
      dred   = 0;

      if (gradient){
        dblue  = color.darker().getBlue();
        dred   = color.darker().getRed();
        dgreen = color.darker().getGreen();
        bblue  = color.brighter().getBlue();
        bred   = color.brighter().getRed();
        bgreen = color.brighter().getGreen();
      }

      // Draw bar.
      if (gradient){
        // Draw gradient bars.
        for (int line = 0; line <= barmax; line++){
          // Each pixel row moves linearly from the brighter color at the base to the darker color
          // at barmax. A barmax of zero divides by zero, and so does a gradient bar drawn with
          // integer arithmetic.
          Color color2 = new Color(bred - line*(bred-dred)/barmax,
            bgreen - line*(bgreen-dgreen)/barmax,
              bblue - line*(bblue-dblue)/barmax);
          graphics.setColor(color2);
          graphics.drawLine(X, Y - line, X + barDelta, Y - line);
        }
      }
      else {
        // Draw solid-color bars.
        graphics.setColor(color);
        // A negative width extends the rectangle to the left of X, so it is changed into a
        // positive width starting at X + barDelta.
        if (barDelta < 0)
          graphics.fillRect(X + barDelta, Y - barmax, -barDelta, barmax);
        else graphics.fillRect(X, Y - barmax, barDelta, barmax);
      }

      // Draw bar outline if required.
      if (border){
        graphics.setColor(BorderColor);
        if (barDelta < 0)
          graphics.drawRect(X + barDelta, Y - barmax, -barDelta, barmax);
        else graphics.drawRect(X, Y - barmax, barDelta, barmax);
      }
   }


   // Description:
   // ============
   // This method draws a single bar endowed with a depth specified by the
   // depth parameter. The 3D-bar can be filled with solid color or a subtle
   // color gradient (bright at the base line, dark at the top line).
   public static final void Draw3Dbar(int barmax, int barDelta, int X, int Y,
     int depth, Color color, boolean border, Color BorderColor, boolean gradient){
      // Gradient fill colors
      int dblue;
      int dgreen;
      int dred;
      int bblue;
      int bgreen;
      int bred;
      int offset;

      // No gradient.
      bblue  = 0;
      bgreen = 0;
      bred   = 0;

      // Set gradient settings.
      dblue  = 0;
      dgreen = 0;
      dred   = 0;

      if (gradient){
        dblue  = color.darker().getBlue();
        dred   = color.darker().getRed();
        dgreen = color.darker().getGreen();
        bblue  = color.brighter().getBlue();
        bred   = color.brighter().getRed();
        bgreen = color.brighter().getGreen();
      }

      polyX = new int[4];
      polyY = new int[4];
      polyX2 = new int[4];
      polyY2 = new int[4];

      // offset controls depth of bar. Skew angle.
      offset = 7*depth / 10;

      // Draw bar sides.
      if (barDelta < 0){
        polyX[0] = X;
        polyY[0] = Y;
        polyX[1] = X + offset;
        polyY[1] = Y - offset;
        polyX[2] = X + offset;
        polyY[2] = Y - barmax - offset;
        polyX[3] = X;
        polyY[3] = Y - barmax;
      }
      else {
        polyX[0] = X + barDelta;
        polyY[0] = Y;
        polyX[1] = X + barDelta;
        polyY[1] = Y - barmax;
        polyX[2] = X + barDelta + offset;
        polyY[2] = Y - barmax - offset;
        polyX[3] = X + barDelta + offset;
        polyY[3] = Y - offset;
      }

      // Draw top side of bar
      polyX2[0] = X;
      polyY2[0] = Y - barmax;
      polyX2[1] = X + offset;
      polyY2[1] = Y - barmax - offset;
      // With a negative barDelta, the top face extends to the left of X.
      polyX2[2] = X + offset + barDelta;
      polyY2[2] = Y - barmax - offset;
      polyX2[3] = X + barDelta;
      polyY2[3] = Y - barmax;

      // Color sides and top of bar.
      graphics.setColor(color.brighter());
      graphics.fillPolygon(polyX, polyY, 4);
      graphics.setColor(color.darker());
      graphics.fillPolygon(polyX2, polyY2, 4);

      // Draw bar front.
      if (gradient){
        // Draw gradient bars.
        for (int line = 0; line <= barmax; line++){
          Color color2 = new Color(bred - line*(bred-dred)/barmax,
            bgreen - line*(bgreen-dgreen)/barmax,
              bblue - line*(bblue-dblue)/barmax);
          graphics.setColor(color2);
          graphics.drawLine(X, Y - line, X + barDelta, Y - line);
        }
      }
      else {
        // Draw solid-color bars.
        graphics.setColor(color);
        if (barDelta < 0)
          graphics.fillRect(X + barDelta, Y - barmax, -barDelta, barmax);
        else graphics.fillRect(X, Y - barmax, barDelta, barmax);
      }

      // Draw bar outline shape if required.
      if (border){
        graphics.setColor(BorderColor);
        graphics.drawPolygon(polyX, polyY, 4);
        graphics.drawPolygon(polyX2, polyY2, 4);
        if (barDelta < 0)
          graphics.drawRect(X + barDelta, Y - barmax, -barDelta, barmax);
        else graphics.drawRect(X, Y - barmax, barDelta, barmax);
      }
   }


   // Description:
   // ============
   // This method draws the horizontal and the vertical graph axis. The point
   // X,Y represents the origin of the coordinate system.
   public static final void DrawAxis(Color color, int X, int Y, int rightLength,
                                       int upLength, int leftLength){
      graphics.setColor(color);

      // X-axes scale.
      graphics.drawLine(X, Y, X + rightLength, Y);
      // leftLength is the length of the axis to the left of the origin, where negative values go.
      graphics.drawLine(X, Y, X - leftLength, Y);

      // Y-axis scale.
      graphics.drawLine(X, Y, X, Y - upLength);
   }


   // Description:
   // ============
   // This method draws the axes with a 3D perspective. The point X,Y,
   // offset by a 7/10 multiple of the depth, represents the origin of the
   // back copy of the axes.
   public static final void Draw3Daxis(Color color, int X, int Y, int rightLength,
                                       int upLength, int leftLength, int depth, Color wallColor){
      int offset;

      // Establish z-axis offset in pixels vertically.
      offset = 7*depth / 10;
      polyX = new int[4];
      polyY = new int[4];

      // Define and draw z-axes polygon.
      polyX[0] = X;
      polyY[0] = Y;
      polyX[1] = X;
      polyY[1] = Y - upLength;
      polyX[2] = X + offset;
      polyY[2] = Y - offset - upLength;
      polyX[3] = X + offset;
      polyY[3] = Y - offset;
      graphics.setColor(wallColor);
      graphics.fillPolygon(polyX, polyY, 4);

      graphics.setColor(color);

      // X-axis scale.
      graphics.drawLine(X, Y, X + rightLength, Y);
      graphics.drawLine(X, Y, X - leftLength, Y);

      // Y-axis scale.
      graphics.drawLine(X, Y, X, Y - upLength);

      // Back x-axis scale.
      graphics.drawLine(X + offset, Y - offset, X + offset + rightLength, Y - offset);
      graphics.drawLine(X + offset, Y - offset, X + offset - leftLength, Y
        - offset);

      // Back y-axis scale.
      graphics.drawLine(X + offset, Y - offset, X + offset, Y - upLength - offset);

      // Z-axis scale.
      graphics.drawLine(X, Y, X + offset, Y - offset);
      graphics.drawLine(X, Y - upLength, X + offset, Y - upLength
        - offset);
      graphics.drawLine(X - leftLength, Y, X + offset - leftLength, Y
        - offset);
      graphics.drawLine(X + rightLength, Y, X + offset + rightLength, Y
        - offset);
   }


   // Description:
   // ============
   // This method draws a horizontal or vertical line from X1,Y1 to X2,Y2 in
   // the given style: solid, dotted, short dashes or long dashes.
   public static final void drawgridline(int X1, int Y1, int X2, int Y2,
                                         Color color, int style){
      int DeltaX;
      int DeltaY;
      int offset;

      graphics.setColor(color);

      // Order the points so that the line runs downwards.
      if (Y2 < Y1){
         offset = Y1;
         Y1     = Y2;
         Y2     = offset;
      }

      // Order the points so that the line runs to the right.
      if (X2 < X1){
        offset = X1;
        X1     = X2;
        X2     = offset;
      }

      // Horizontal length of the line.
      DeltaX = Math.abs(X1 - X2);

      // Vertical length of the line.
      DeltaY = Math.abs(Y1 - Y2);

      // Draw line style selected.
      switch (style){
        case 1:
          graphics.drawLine(X1, Y1, X2, Y2);
          break;
        case 2:
          // Dotted.
          if (X1 == X2){
            // A dot goes every 2 px, and one final dot on the far end closes the line even when
            // the length is not a multiple of the step.
            for (int step = 0; step < DeltaY/2; step++)
               graphics.drawLine(X1, Y1 + step*2,
                X1, Y1 + step*2);
            graphics.drawLine(X1, Y2, X1, Y2);
          }
          else {
            for (int step = 0; step < DeltaX/2; step++)
               graphics.drawLine(X1 + step*2, Y1,
                X1 + step*2, Y1);
            graphics.drawLine(X2, Y1, X2, Y1);
          }
          break;
        case 3:
          // Short dashes.
          if (X1 == X2){
            // Short dashes are 2 px drawn every 3 px. Long dashes are 4 px drawn every 5 px.
            for (int step = 0; step < DeltaY/3; step++)
               graphics.drawLine(X1, Y1 + step*3,
                X1, Y1 + step*3 + 1);
            graphics.drawLine(X1, Y2, X1, Y2);
          }
          else {
            for (int step = 0; step < DeltaX/3; step++)
               graphics.drawLine(X1 + step*3, Y1,
                X1 + step*3 + 1, Y1);
            graphics.drawLine(X2, Y1, X2, Y1);
          }
          break;
        case 4:
          // Long dashes.
          if (X1 == X2){
            for (int step = 0; step < DeltaY/5; step++)
               graphics.drawLine(X1, Y1 + step*5,
                X1, Y1 + step*5 + 3);
            graphics.drawLine(X1, Y2, X1, Y2);
          }
          else {
            for (int step = 0; step < DeltaX/5; step++)
               graphics.drawLine(X1 + step*5, Y1,
                X1 + step*5 + 3, Y1);
            graphics.drawLine(X2, Y1, X2, Y1);
          }
          break;
        default:
          graphics.drawLine(X1, Y1, X2, Y2);
          break;
      }
   }
}
