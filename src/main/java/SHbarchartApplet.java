/*
 * Draws a stacked horizontal bar chart as an applet, with hover popups and clickable bars and
 * legend entries. Settings and bar values come either from "name: value" files fetched relative to
 * the code base or from applet parameters. The first paint calls startUp, which fills defaults,
 * loads properties (sizing arrays once nCols, nSeries and the text and image counts are known),
 * loads data, may auto-scale, then computes hit rectangles with CalcArea and CalcLegend. paint
 * rebuilds the cached chart image only while acquiringData is true, then overlays value tags each
 * time. Mouse handlers test the pointer against barareas and legendareas, and the public setters
 * change data or parameters and force a rebuild.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.javascript.JSObject;

public class SHbarchartApplet extends Applet  implements MouseMotionListener,MouseListener {
/**
 * Set by startUp, which paint calls once while this is still false.
 */
boolean started=false;
int[] pixels;
/**
 * Loop and index fields shared by most methods, so a method that calls another cannot count on
 * their values afterwards.
 */
int i,j,k; 
/**
 * Last pointer position seen by mouseMoved, handed to DrawValueTags on every paint.
 */
int mx=0;
int my=0;
String inline;
String word;
StringTokenizer token_1;
   /**
    * Rows read by readLines; loadproperties and loaddata walk it after each read.
    */
   private Vector lines;
  /**
   * Encoding used by readLines, taken from the "charset" parameter with "8859_1" as default.
   */
  private static String charsetname;
   int chartwidth;
   int chartheight;
   Color backgr;
   /**
    * Indexed [bar][series]; every bar of one series gets the colour given by that series'
    * "seriesN" entry.
    */
   Color [][] barcolor;
   /**
    * Indexed [image][0 or 1], holding the two numbers that follow the file name in an "imageN"
    * entry.
    */
   int [][] Limg;
   /**
    * Indexed [series][left, right, top, bottom] in pixels; entries stay all zero unless the legend
    * is shown, so they never match a pointer.
    */
   int [][] legendareas;
   /**
    * True means the next paint must rebuild ScreenImage; mouse handlers and public setters do
    * nothing while it is true.
    */
   boolean acquiringData=true;
   Cursor linkcursor;
   Cursor defaultcursor;
   /**
    * Indexed [bar][series]; negative values stack left of the zero line and positive ones right of
    * it.
    */
   double [][] datavalue;  
   /**
    * Value covered by one grid step of hSpace pixels; used as the divisor in CalcArea.
    */
   double scale;
   /**
    * Value at the grid's starting edge; when negative it moves the zero line right in CalcArea.
    */
   double startpoint;
   String[] Blabels; 
   String[] Bserieslabels; 
   /**
    * Indexed [series][link, target]; a target of "javascript" makes a click evaluate the link as
    * script.
    */
   String[][] serieslinks;
   String[] textlabels;
    Color[] textcolor;   
    Font[] textfonts;
    int[][] textpos;
   Image[] img;
   Image gridbgimage;
   /**
    * Indices 0 to 7 hold 3D, grid, axis, xlabels, outline, legend, autoscale and gradientfill, in
    * the order assign_parameter sets them.
    */
   boolean[] flags;
   /**
    * Index 0 is nCols (bar count), 1 nRows (grid steps), 2 hSpace (pixels per step), 3 nSeries, 4
    * barwidth, 5 and 6 the grid origin, 12 and 13 the text and image counts, 14 half the bar
    * spacing.
    */
   int[] integerp;
   /**
    * Slots 10 to 12 hold title, x title and y title text, 13 the legend title and 14 to 17 the
    * popup and x-label prefixes and suffixes.
    */
   String[] popuptext;
   /**
    * Slots 10 to 12 hold title positions and 13 the legend's top-left corner.
    */
   int[][] positionprp;
   /**
    * Slots 10 to 12 are title fonts, 13 and 14 axis label fonts, 15 the legend font and 16 the
    * popup font.
    */
   Font[] textprp;  
   /**
    * Slots 10 to 12 colour the titles, 13 to 18 grid, axis, floor, outline, labels and background,
    * 20 to 22 the legend, 23 the popup background and 24 the grid background.
    */
   Color[] colorprp;   
   /**
    * The target arrays hold up to 20 entries, one per "targetN" setting.
    */
   Color[] targetcolor;   
   int[] targetstyle;
   double[][] targetvalue;
   String[] targettext;
   Font[] targetfonts;
   /**
    * Indexed [bar][series]; true while the pointer is inside that bar, which tells DrawValueTags
    * where to show a popup.
    */
   boolean[][] Brect;
   /**
    * Indexed [bar][series][link, target]; a link of null, "" or " " counts as no link.
    */
   String[][][] datalinks;
   /**
    * Indexed [bar][series][left, right, bottom, top]; y grows downward, so [3] is smaller than
    * [2].
    */
   int[][][] barareas; 
   /**
    * offscr is recomposed on every paint from ScreenImage, which holds the chart without popups.
    */
   private Image offscr;
   private Image ScreenImage;
   private Graphics offGraphics2;
   
 /**
  * i is the bar and j the series, both zero-based, and the value has the "value,link,target" form
  * that parsedata reads. With redraw false the hit areas change at once, but the visible chart
  * stays as it was until some later call rebuilds it.
  */
 final public synchronized void set_datavalue (int i, int j, String valuetoset, boolean redraw){
   if (acquiringData==false){
   parsedata(valuetoset,j,i);
   if (flags[6]==true){auto_scale();}
   CalcArea(integerp[0],integerp[3],integerp[4],integerp[2],integerp[6],integerp[5],scale,startpoint);
     if (redraw==true){
     // Setting the flag first makes paint redraw ScreenImage instead of reusing the cached image.
     acquiringData=true;paint(this.getGraphics());
     }
   }
   } 
   
   /**
    * Re-reads a data file through loaddata; only bars named in the file change, and all others
    * keep their current values.
    */
   final public synchronized void reload_data (String valuetoreload, boolean redraw){
  if (acquiringData==false){
  loaddata(valuetoreload);
  if (flags[6]==true){auto_scale();}
  CalcArea(integerp[0],integerp[3],integerp[4],integerp[2],integerp[6],integerp[5],scale,startpoint);
  if (redraw==true){
  acquiringData=true;paint(this.getGraphics());
  }
  }
   }
   
   /**
    * Accepts the same names as the properties file. It does not call auto_scale, so any scale
    * change must come through chartScale and chartStartX.
    */
   final public synchronized void set_parameter (String parameter, String valuetoset, boolean redraw){
   if (acquiringData==false){
   assign_parameter(parameter,valuetoset);
   CalcArea(integerp[0],integerp[3],integerp[4],integerp[2],integerp[6],integerp[5],scale,startpoint);
   if (redraw==true){
   acquiringData=true;paint(this.getGraphics());
   }
   }
   }
   
 /**
  * Only hooks up the mouse listeners and the start-up background; all chart loading waits for the
  * first paint, where startUp runs.
  */
 final public void init () {
   acquiringData=true;
   String nomescheda = "Copyright (c) 2003 by Northwind Software Co - Unauthorized distribution is forbidden.";
   nomescheda="3D Stacked Horizontal Bar Graph, version 4.1 - by Acme Charting.";
    new Evaluation(this,nomescheda,"http://www.acmecharting.example/bar_graph/shbarchart/index.htm");
   this.addMouseMotionListener(this);
   this.addMouseListener(this);
   inline=getParameter("STARTUPCOLOR");
    // STARTUPCOLOR accepts any form verifyclr reads and falls back to white.
    backgr=verifyclr(inline,"255,255,255",",");
  this.setBackground(backgr);
   }
   
 /**
  * Runs once, from the first paint, with that paint's Graphics. The steps must stay in this order:
  * defaults, then properties (which size the arrays), then data, auto-scaling, hit-area arrays,
  * and the rectangles.
  */
 final public void startUp (Graphics g) {
     started=true;
     String iline=verifystr(getParameter("LOADINGMESSAGE"),"Loading Please Wait...");
     FontMetrics f=getFontMetrics(g.getFont());
     g.setColor(verifyclr(getParameter("STEXTCOLOR"),"0,0,0",","));
     // Centres the message. For example, a 400-pixel-wide applet and a 120-pixel message put the
     // text at x = (400 - 120) / 2 = 140.
     g.drawString(iline,(size().width - f.stringWidth(iline))/2,(size().height + f.getHeight())/2);
     // The chart size is fixed here, so offscr and ScreenImage keep these dimensions even if the
     // applet is resized later.
     chartwidth=getSize().width;
     chartheight=getSize().height; 
     charsetname=verifystr(getParameter("charset"),"8859_1");
      linkcursor=new Cursor(Cursor.HAND_CURSOR);
      defaultcursor=new Cursor(Cursor.DEFAULT_CURSOR);
     flags=new boolean[8];
     integerp=new int[16];
     popuptext = new String[18];
     positionprp = new int[14][2];
     textprp = new Font[17];
     colorprp = new Color[25];
   targetcolor=new Color[20];
   targetstyle=new int[20];
   targetvalue=new double[20][2];
   targettext=new String[20];
   targetfonts=new Font[20];
     for (i=0;i<18;i++){
      popuptext[i]="";
      }
     for (i=0;i<17;i++){
         textprp[i] = new Font("Arial", Font.PLAIN, 10);
     }
     for (i=0;i<25;i++){
        colorprp[i] = new Color(0,0,0);
     }
     for (i=0;i<16;i++){
         integerp[i]=0;
     }
     for (i=0;i<8;i++){
         flags[i]=false;
             }
   // The popup and grid backgrounds start white; every other colour slot starts black.
   colorprp[23] = new Color(255,255,255);
   colorprp[24] = new Color(255,255,255);
     // Default half-gap of 5 pixels on each side of a bar; loadparametri replaces it even when
     // bar_spacing is absent.
     integerp[14]=5;
     gridbgimage=null;
     
         for (i=0;i<20;i++){
         targetcolor[i] = new Color(0,0,0);
         targetstyle[i]=0;
         targetvalue[i][0]=0;
         targetvalue[i][1]=0;
         targettext[i]=" ";
          targetfonts[i] = new Font("Arial", Font.PLAIN, 10);
     }
     
     // A non-empty chartproperties names a settings file relative to the code base; otherwise each
     // setting is read as its own applet parameter.
     inline=getParameter("chartproperties");
     if (inline!=null && !inline.equals("")) {
         loadproperties(inline);
         } else {
         loadparametri();   
     }
     inline=getParameter("chartdata");
     if (inline!=null && !inline.equals("")) {
         loaddata(inline);
         } else {
         loaddataparametri();
         
     }
    // With autoscale on, the computed scale and start replace any chartScale and chartStartX
    // values.
    if (flags[6]==true){auto_scale();}
    
   // Allocated only now, because the bar and series counts come from the properties loaded above;
   // CalcArea writes into both arrays.
   Brect=new boolean[integerp[0]][integerp[3]];
   barareas=new int[integerp[0]][integerp[3]][4];
   
CalcArea(integerp[0],integerp[3],integerp[4],integerp[2],integerp[6],integerp[5],scale,startpoint);
// CalcLegend sets the legend font on g to measure the labels.
CalcLegend(g);
 }


/**
 * Calls paint directly, skipping the default update step that clears the applet to the background
 * colour first.
 */
public final void update(Graphics g) {
 paint(g);
}

public final synchronized void paint(Graphics g) {
   if (started==false){ startUp(g); } ;
      if (acquiringData==true){   
        // Both buffers are recreated only on a rebuild, at the size fixed in startUp.
        offscr=createImage(chartwidth,chartheight);
        ScreenImage=createImage(chartwidth,chartheight);
          // Renders the whole static chart into ScreenImage from the current data and settings.
          shbarchart.shbarchart(ScreenImage,datavalue,Blabels,Limg,img,startpoint,scale,barcolor,flags,integerp,popuptext,positionprp,textprp,colorprp,Bserieslabels,gridbgimage,textlabels,textcolor,textfonts,textpos, targetcolor,targetstyle,targetvalue,targettext, targetfonts);
acquiringData=false;
     }
     // The cached chart is copied into offscr first so that value tags drawn for the hovered bars
     // never stay in ScreenImage.
     offGraphics2 = offscr.getGraphics();
     offGraphics2.drawImage(ScreenImage,0,0,this);
     offGraphics2.dispose();
     // Uses Brect and the pointer position to draw tags on offscr before offscr goes to the
     // screen.
     shbarchart.DrawValueTags(offscr,datavalue,Brect,integerp,popuptext,textprp,colorprp,mx,my); 
     g.drawImage(offscr,0,0, this);
 }
 
 public final synchronized void mousePressed(MouseEvent  e) {
if (acquiringData==true){ return;}
      // These locals hide the mx and my fields, so a click does not move the popup position.
      int mx = e.getX();
      int my = e.getY();
      // Every bar is tested, so overlapping rectangles would each follow their link on one click.
      for (i=0;i<integerp[0];i++){
          for (j=0;j<integerp[3];j++){
          if(mx>barareas[i][j][0] && mx<barareas[i][j][1] && my>barareas[i][j][3] && my<barareas[i][j][2]){
              if (datalinks[i][j][0]!=null && !datalinks[i][j][0].equals("") && !datalinks[i][j][0].equals(" ")){
                  // Bar targets compare to "javascript" case-sensitively, while the legend check
                  // below ignores case.
                  if (datalinks[i][j][1].equals("javascript")){
                 try {
                      // Evaluates the link in the page through JSObject; if anything is thrown,
                      // the same text is opened as a javascript: URL instead.
                      JSObject win=JSObject.getWindow(this);
                      win.eval(datalinks[i][j][0]);
                      } catch (Throwable t) {
                      try {
                      URL sb;
                 sb=new URL(getDocumentBase(),"javascript:"+datalinks[i][j][0]);
                  getAppletContext().showDocument(sb);
                 } 
                      catch (MalformedURLException e1) {
                      e1.printStackTrace();
                      }
                   }
                      }
              else {
                  URL sb;
                  try{
                 // An ordinary link resolves against the page's address and opens in the named
                 // target frame.
                 sb=new URL(getDocumentBase(),datalinks[i][j][0]);
                  getAppletContext().showDocument(sb,datalinks[i][j][1]);
                  }
                      catch (MalformedURLException e1) {
                     e1.printStackTrace();
                      }
              }
              
                }
          } 
      }
      }

      // Legend entries use the same rules as bars, with serieslinks in place of datalinks.
      for (j=0;j<integerp[3];j++){

          if(mx>legendareas[j][0] && mx<legendareas[j][1] && my>legendareas[j][2] && my<legendareas[j][3]){
            if (!serieslinks[j][0].equals("") && !serieslinks[j][0].equals(" ")){
                if (serieslinks[j][1].equalsIgnoreCase("javascript")){
                try {
                   JSObject win=JSObject.getWindow(this);
                   win.eval(serieslinks[j][0]);
                   } catch (Throwable t) {
                       try {
                       URL sb;
                    sb=new URL(getDocumentBase(),"javascript:"+serieslinks[j][0]);
                     getAppletContext().showDocument(sb);
                    } 
                           catch (MalformedURLException e1) {
                           e1.printStackTrace();
                           }
                        }
                    }
                
              else {
                  URL sb;
                  try{
                 sb=new URL(getDocumentBase(),serieslinks[j][0]);
                  getAppletContext().showDocument(sb,serieslinks[j][1]);
                 }
                      catch (MalformedURLException e1) {
                      e1.printStackTrace();
                      }
              }
              
                }
          }
         
      }
        
  // Repaints after handling the click so the chart and tags stay current.
  Graphics g=this.getGraphics();
  paint(g);
  g.dispose();
  }

public final void mouseReleased(MouseEvent  e) {
}

  public final void mouseEntered(MouseEvent  e) {              
  }
   public final void mouseExited(MouseEvent  e) {
  }

  public final void mouseDragged(MouseEvent  e  ) {
  }

public final void mouseClicked(MouseEvent   e  ) {

}


public final synchronized void mouseMoved(MouseEvent  e) {
      boolean onlink=false;
      if (acquiringData==true){ return;}
      mx = e.getX();
      my = e.getY();
      // Set to 1 when the pointer is over any bar, or has just left one, so a repaint happens only
      // when tags may change.
      int repaint=0;
      for (i=0;i<integerp[0];i++){
          for (j=0;j<integerp[3];j++){
              // Strict comparisons mean a pointer on a rectangle's edge misses, and the all-zero
              // rectangles of zero values never match.
              if(mx>barareas[i][j][0] && mx<barareas[i][j][1] && my>barareas[i][j][3] && my<barareas[i][j][2]){
              if (datalinks[i][j][0]!=null && !datalinks[i][j][0].equals("") && !datalinks[i][j][0].equals(" ")){
                  // The last matching bar decides onlink; the legend loop below can only turn it
                  // on, never off.
                  onlink=true;
              } else {
                  onlink=false;
              }
              // the popup follows the pointer, so redraw on every move over a bar
              Brect[i][j]=true;
              repaint=1;
          } else {
              // A bar that was highlighted and now is not needs one more repaint to erase its tag.
              if (Brect[i][j]==true){
              repaint=1;
              }
              Brect[i][j]=false;
          }
      }
      }
      
      for (j=0;j<integerp[3];j++){
          if(mx>legendareas[j][0] && mx<legendareas[j][1] && my>legendareas[j][2] && my<legendareas[j][3]){
            if (!serieslinks[j][0].equals("") && !serieslinks[j][0].equals(" ")){
                onlink=true;
          }
      }
      }
      
      // The cursor is set on every move, so leaving a link restores the default at once.
      if (onlink){
          this.setCursor(linkcursor);
      } else {
          this.setCursor(defaultcursor);
      }
      
      if (repaint==1){
          Graphics g=this.getGraphics();
          paint(g);
          g.dispose();
      }
      
}
  
/**
 * Loads an image relative to the code base, waits for it with a MediaTracker, copies its pixels
 * and builds a fresh image from them. Returns null for a null, empty or single-space name, or if
 * waiting or grabbing is interrupted or aborted.
 */
public final Image downloadImage(String imgname){

    int w=0;
    int h=0;
    if (imgname==null) {
        return null;
     }
    if (imgname.equals("") || imgname.equals(" ")) {
        return null;
     }
    MediaTracker mediaTracker = new MediaTracker(this);
    Image im = getImage(getCodeBase(), imgname);
    mediaTracker.addImage(im, 0);
    try {
         showStatus("Loading Image..."+imgname);
         mediaTracker.waitForID(0);
         showStatus("");
     } catch ( InterruptedException e ) {
         return null;
     }
    
    // Width and height are read only after waitForID, when loading has finished.
    w=im.getWidth(this);
    h=im.getHeight(this);
    // The pixels field is replaced on each call, so it holds only the last image loaded.
    pixels = new int[w * h];
    PixelGrabber pixelGrabber = new PixelGrabber(
                                    im,
                                    0,
                                    0,
                                    w,
                                    h,
                                    pixels,
                                    0,
                                    w
                                    );
    try {
         pixelGrabber.grabPixels();
     } catch ( InterruptedException e ) {
         System.err.println( "interrupted waiting for pixels!:"+imgname);showStatus("Image loading error:"+imgname);
         return null;
     }
     if ( (pixelGrabber.status() & ImageObserver.ABORT) != 0 ) {
         System.err.println( "image fetch aborted or errored:"+imgname);showStatus("Image loading error:"+imgname);
         return null;
     }
    // The result is built from the copied pixel array by a MemoryImageSource rather than from the
    // loaded image's own producer.
    Image im1=createImage(new MemoryImageSource(w,h,pixels,0,w));
   return im1;
}
   

 // hit rectangles of the stacked bars: negative values stack left of zero, positive ones right of it
 public final void CalcArea(int nbars,int nseries,int barwidth,int hspace,int gridy,int gridx,double step,double start){
 double graphheight=0;
 double xzero=0;
 double cxpos=0;
 double cypos=0;
 double x=0;
 // Pixels per grid step; a value's length is round(hSpace * value / step), so hSpace 40, step 10
 // and value 25 give 100 pixels.
 double chspace=integerp[2];
 // A negative start moves the zero line right by the pixels the start covers. With gridxpos 50,
 // hSpace 40, step 10 and start -20, xzero = 50 - round(40 * -20 / 10) = 130.
 if (start<0){
     xzero=integerp[5]-(int)Math.round(chspace*start/step);
     } else {
     xzero=integerp[5];
 }
 cxpos=xzero;
for (i=0;i<integerp[0];i++){
    cxpos=xzero;
    // Bottom edge of bar i, with s as half the spacing: gridypos - s - i*(barwidth + s) - i*s.
    // With gridypos 300, s 5 and barwidth 20, bar 0 sits at 295 and bar 1 at 265, so bars stack
    // upward.
    cypos=(integerp[6])-integerp[14]-(i*(integerp[4]+integerp[14]))-(i*integerp[14]);
     // The first pass adds up the negative lengths to find the left end of the negative stack:
     // lengths -40 and -60 move cxpos from 130 to 30.
     for (j=0;j<integerp[3];j++){
         x=0;
         x=Math.round(chspace*datavalue[i][j]/step); 
         if (x<0){
         graphheight=(int)x;
         cxpos=cxpos+graphheight;
         }
     }
     // Negatives are placed from the last series to the first, going right, so series 0 touches
     // the zero line. With -40 and -60, series 1 spans 30 to 90 and series 0 spans 90 to 130.
     for (j=integerp[3]-1;j>-1;j--){
         x=0;
          if (datavalue[i][j]<0){
         x=Math.round(chspace*datavalue[i][j]/step); 
         graphheight=(int)x;
         barareas[i][j][2]=(int)cypos;
         barareas[i][j][3]=(int)(cypos-integerp[4]);
         barareas[i][j][0]=(int)cxpos;
         barareas[i][j][1]=(int)(cxpos-graphheight);
         cxpos=cxpos-graphheight;
         }
     }
 }
 // Positives start at the zero line and run right in series order, each beginning where the
 // previous one ended.
 for (i=0;i<integerp[0];i++){
     cxpos=xzero;
     cypos=(integerp[6])-integerp[14]-(i*(integerp[4]+integerp[14]))-(i*integerp[14]);
     for (j=0;j<integerp[3];j++){
         x=0;
         if(datavalue[i][j]>0){
         x=Math.round(chspace*datavalue[i][j]/step);
         graphheight=(int)x;
         barareas[i][j][2]=(int)cypos;
         barareas[i][j][3]=(int)(cypos-integerp[4]);
         barareas[i][j][0]=(int)cxpos;
         barareas[i][j][1]=(int)(cxpos+graphheight);
         cxpos=cxpos+graphheight;
         }
         // A zero value gets an all-zero rectangle, so it is never hit and takes no space.
         if(datavalue[i][j]==0){barareas[i][j]=new int[4];}
         // Recomputing areas also clears every highlight; the next pointer move sets them again.
         Brect[i][j]=false;
     }
 }

 } 
 
 // hit rectangles of the legend entries, used for series links
 public final void CalcLegend(Graphics g){
  FontMetrics f;
  int iline=1;
  int ypos=2;
  int xpos=1;
  int barheight=0;
   // Without the legend flag nothing is computed, and legendareas keep the zeros that allocatevar
   // set.
   if ((flags[5]==true)){ 
  g.setFont(textprp[15]);
  f = g.getFontMetrics();
  iline=Bserieslabels.length;
  xpos=positionprp[13][0];
  ypos=positionprp[13][1];
  // Each row is at least 15 pixels high, or the font height if that is larger.
  barheight=15;
  if (f.getHeight()>barheight){ barheight=f.getHeight(); }
  ypos=ypos+10;
  // popuptext starts as "" in startUp, so room for a title line is kept unless legendtitle was set
  // to null, which happens when the parameter is missing in parameter mode.
  if (popuptext[13]!=null){
      ypos=ypos+f.getHeight()+10;
      }
   // Each entry moves down one row, spans from xpos+10 to xpos+35 plus the label width, and is
   // followed by a 10-pixel gap. With a legend at y 20, no title and 12-point metrics, entry 0
   // covers y 30 to 45 and entry 1 covers y 55 to 70.
   for(i=0;i<iline;i=i+1){
       ypos=ypos+barheight;
       if(Bserieslabels[i]!=null){
       legendareas[i][0]=xpos+10;
       legendareas[i][1]=xpos+35+f.stringWidth(Bserieslabels[i]);
       legendareas[i][2]=ypos-barheight;
       legendareas[i][3]=ypos; 
           }
       ypos=ypos+10;
   }
   }
   
 }
 
 
 
/**
 * Every test compares the whole name exactly, so unknown names are ignored and a value replaces
 * only the slot its name selects. Numbers, colours, fonts and positions go through the verify
 * helpers, which fall back to defaults or zero on bad input.
 */
private final void assign_parameter(String pname, String pvalue){

        if (pname.equals("3D")){ flags[0]=verifybool(pvalue,"false");}
        if (pname.equals("grid")){ flags[1]=verifybool(pvalue,"false");}
        if (pname.equals("axis")){ flags[2]=verifybool(pvalue,"false");}
        if (pname.equals("xlabels")){ flags[3]=verifybool(pvalue,"false");}
        if (pname.equals("outline")){ flags[4]=verifybool(pvalue,"false");}
        if (pname.equals("legend")){ flags[5]=verifybool(pvalue,"false");}
        if (pname.equals("autoscale")){ flags[6]=verifybool(pvalue,"false");}
        if (pname.equals("gradientfill")){ flags[7]=verifybool(pvalue,"false");}
        if (pname.equals("nCols")){ integerp[0]=verifyint(pvalue);}
        if (pname.equals("nRows")){ integerp[1]=verifyint(pvalue);}
        if (pname.equals("hSpace")){ integerp[2]=verifyint(pvalue);}
        if (pname.equals("nSeries")){  integerp[3]=verifyint(pvalue); }
        if (pname.equals("barwidth")){ integerp[4]=verifyint(pvalue);}
        if (pname.equals("gridxpos")){  integerp[5]=verifyint(pvalue);  }
        if (pname.equals("gridypos")){ integerp[6]=verifyint(pvalue); }
        if (pname.equals("depth3D")){ integerp[7]=verifyint(pvalue);}
        if (pname.equals("ndecplaces")){ integerp[8]=verifyint(pvalue); }
        if (pname.equals("labelOrientation")){ integerp[9]=verifyint(pvalue); }
        if (pname.equals("labelsX")){ integerp[10]=verifyint(pvalue); }
        if (pname.equals("labelsX_offset")){ integerp[11]=verifyint(pvalue); }
        // Stored as half the gap because CalcArea adds it on both sides of each bar; bar_spacing
        // 10 becomes 5.
        if (pname.equals("bar_spacing")){ integerp[14]=verifyint(pvalue)/2; }
        if (pname.equals("gridStyle")){ integerp[15]=verifyint(pvalue); }
        if (pname.equals("chartScale")){ scale=verifydbl(pvalue);}
        if (pname.equals("chartStartX")){ startpoint=verifydbl(pvalue);}
        if (pname.equals("xlabel_font")){textprp[13]= verifyfnt(pvalue,"Courier,N,12",",");}
        if (pname.equals("ylabel_font")){ textprp[14]=verifyfnt(pvalue,"Courier,N,12",","); }
        if (pname.equals("popupfont")){ textprp[16]=verifyfnt(pvalue,"Courier,N,12",","); }
        if (pname.equals("gridColor")){ colorprp[13]=verifyclr(pvalue,"255,255,255",",");}
        if (pname.equals("axisColor")){ colorprp[14] = verifyclr(pvalue,"255,255,255",",");  }
        if (pname.equals("floorColor")){ colorprp[15] = verifyclr(pvalue,"255,255,255",",");  }
        if (pname.equals("barOutlineColor")){ colorprp[16] = verifyclr(pvalue,"255,255,255",",");}
        if (pname.equals("labelColor")){ colorprp[17] = verifyclr(pvalue,"255,255,255",",");}
        if (pname.equals("BackgroundColor")){ colorprp[18] = verifyclr(pvalue,"255,255,255",",");}
        if (pname.equals("LegendBackground")){ colorprp[20] = verifyclr(pvalue,"255,255,255",",");}
        if (pname.equals("LegendBorder")){ colorprp[21] = verifyclr(pvalue,"255,255,255",",");}
        if (pname.equals("LegendtextColor")){ colorprp[22] = verifyclr(pvalue,"0,0,0",",");}
        if (pname.equals("popupbgcolor")){ colorprp[23] = verifyclr(pvalue,"255,255,255",",");}
        if (pname.equals("linkcursor")){ linkcursor=verifycursor(pvalue,"hand");}
        if (pname.equals("popup_pre")){ popuptext[14]=verifystr(pvalue,"");} 
        if (pname.equals("popup_post")){ popuptext[15]=verifystr(pvalue,"");}
        if (pname.equals("xlabel_pre")){ popuptext[16]=verifystr(pvalue,"");} 
        if (pname.equals("xlabel_post")){ popuptext[17]=verifystr(pvalue,"");}
        if (pname.equals("gridbgimage")){gridbgimage=downloadImage(pvalue);}
        if (pname.equals("gridbgcolor")){ colorprp[24] = verifyclr(pvalue,"255,255,255",",");}
       // "textN" is 1-based and its value is "label|x,y|font|color". Missing fields keep their
       // earlier values, and StringTokenizer skips empty fields, so "a||font" moves font into the
       // position slot.
       if (pname.length()>4) {
       if (pname.substring(0,4).equals("text")){
           if (pvalue!="" && pvalue!=null ) {
            // N must be within the count found before allocation, since textlabels has exactly
            // that many slots.
            k=verifyint(pname.substring(4))-1;
            token_1 = new StringTokenizer(pvalue,"|");
            if ( token_1.hasMoreTokens() ) {
                 textlabels[k]=token_1.nextToken();
             }
            if ( token_1.hasMoreTokens() ) {
                word=token_1.nextToken();
                 textpos[k][0]=verifypos(word,0,",");
                 textpos[k][1]=verifypos(word,1,",");     
            }
            if ( token_1.hasMoreTokens() ) {
                 textfonts[k]=verifyfnt(token_1.nextToken(),"Arial,N,12",",");
             }
            if ( token_1.hasMoreTokens() ) {
                 textcolor[k]=verifyclr(token_1.nextToken(),"0,0,0",",");
             }                       
            } 
       } 
      }
        // The title, xtitle and ytitle values share the "text|x,y|font|color" form; an empty text
        // field still falls to the next token.
        if (pname.equals("title")){
            if (pvalue!="" && pvalue!=null ) {
            token_1 = new StringTokenizer(pvalue,"|");
            if ( token_1.hasMoreTokens() ) {
                 popuptext[10]=token_1.nextToken();
                 }else{
                 popuptext[10]="";
                 }
            if ( token_1.hasMoreTokens() ) {
                word=token_1.nextToken();
                 positionprp[10][0]=verifypos(word,0,",");
                 positionprp[10][1]=verifypos(word,1,",");     
              }
            if ( token_1.hasMoreTokens() ) {
                 textprp[10]= verifyfnt(token_1.nextToken(),"Courier,N,10",",");
             }
            if ( token_1.hasMoreTokens() ) {
                 colorprp[10]=verifyclr(token_1.nextToken(),"0,0,0",",");
             }
            }    
            } 
        if (pname.equals("xtitle")){
            if (pvalue!="" && pvalue!=null ) {
            token_1 = new StringTokenizer(pvalue,"|");
            if ( token_1.hasMoreTokens() ) {
                popuptext[11]=token_1.nextToken();
                 } else {
                 popuptext[11]="";
                 }
            if ( token_1.hasMoreTokens() ) {
                word=token_1.nextToken();
                 positionprp[11][0]=verifypos(word,0,",");
                 positionprp[11][1]=verifypos(word,1,",");     
              }
            if ( token_1.hasMoreTokens() ) {
                 textprp[11]=verifyfnt(token_1.nextToken(),"Courier,N,10",",");
             }
            if ( token_1.hasMoreTokens() ) {
                colorprp[11]=verifyclr(token_1.nextToken(),"0,0,0",",");
             }
            } 
        } 
        if (pname.equals("ytitle")){
            if (pvalue!="" && pvalue!=null ) {
            token_1 = new StringTokenizer(pvalue,"|");
            if ( token_1.hasMoreTokens() ) {
                 popuptext[12]=token_1.nextToken();
                 } else {
                 popuptext[12]="";
                 }
            if ( token_1.hasMoreTokens() ) {
                word=token_1.nextToken();
                 positionprp[12][0]=verifypos(word,0,",");
                 positionprp[12][1]=verifypos(word,1,",");     
              }
            if ( token_1.hasMoreTokens() ) {
                 textprp[12]=verifyfnt(token_1.nextToken(),"Courier,N,10",",");
             }
            if ( token_1.hasMoreTokens() ) {
                 colorprp[12]=verifyclr(token_1.nextToken(),"0,0,0",",");
             }
            } 
        }
        // Stored as given, so a missing parameter leaves the legend title null.
        if (pname.equals("legendtitle")){popuptext[13]= pvalue;}  
        if (pname.equals("legendposition")){
                positionprp[13][0]=verifypos(pvalue,0,",");
                 positionprp[13][1]=verifypos(pvalue,1,",");     
                }
        if (pname.equals("legendfont")){
                textprp[15]= verifyfnt(pvalue,"Courier,N,10",",");
              } 
     if (pname.length()>5) {
        // "imageN" uses commas: "file,x,y". Missing numbers become 0, while a non-numeric one
        // throws NumberFormatException out of this method.
        if (pname.substring(0,5).equals("image")){
             if (pvalue!="" && pvalue!=null ) {
                k=verifyint(pname.substring(5))-1;
                token_1 = new StringTokenizer(pvalue,",");
                if ( token_1.hasMoreTokens() ) {
                    img[k]=downloadImage(token_1.nextToken());
                }
                if ( token_1.hasMoreTokens() ) {
                    Limg[k][0]= Integer.parseInt  (token_1.nextToken());
                } else {
                    Limg[k][0]=0;
                }
                if ( token_1.hasMoreTokens() ) {
                    Limg[k][1]= Integer.parseInt  (token_1.nextToken());
                } else {
                    Limg[k][1]=0;
                }
           }
        }
    }
    // Only labels for existing bars match; "label5" is ignored when there are four bars.
    for (int n=0;n<integerp[0];n++){
        if (pname.equals("label"+(n+1))){ if (pvalue!="" && pvalue!=null ) { Blabels[n] = verifystr(pvalue,"");}}
        }
    // "seriesN" reads "color|label|link|target". Each while loop takes at most one token, and the
    // colour is copied to every bar of the series.
    for (int n=0;n<integerp[3];n++){
        if (pname.equals("series"+(n+1))){
            if (pvalue!="" && pvalue!=null ) {
            token_1 = new StringTokenizer(pvalue,"|");
            Color betaColor=new Color(125,125,125); 
            Bserieslabels[n]="";
                    while ( token_1.hasMoreTokens() ) {
                      betaColor = verifyclr(token_1.nextToken(),"125,125,125",",");
                      break;
                    }
                    while ( token_1.hasMoreTokens() ) {
                       Bserieslabels[n] = verifystr(token_1.nextToken(),"");
                      break;
                    }
                    while ( token_1.hasMoreTokens() ) {
                       serieslinks[n][0] = verifystr(token_1.nextToken()," ");
                      break;
                    }
                    while ( token_1.hasMoreTokens() ) {
                       serieslinks[n][1] = verifystr(token_1.nextToken(),"_self");
                      break;
                    }
            for (j=0;j<integerp[0];j++){
            barcolor[j][n] = betaColor; 
            }
            }
        }
    }
    // "targetN" reads "color|style|value|text|font"; only the first half of each targetvalue pair
    // is set here.
    for (int n=0;n<20;n++){
        if (pname.equals("target"+(n+1))){
            if (pvalue!="" && pvalue!=null ) {
            token_1 = new StringTokenizer(pvalue,"|");
            while ( token_1.hasMoreTokens() ) {
                targetcolor[n] = verifyclr(token_1.nextToken(),"0,0,0",",");
                break;
               }
            while ( token_1.hasMoreTokens() ) {
                targetstyle[n]=verifyint(token_1.nextToken());
                break;
               }
               while ( token_1.hasMoreTokens() ) {
                targetvalue[n][0]=verifydbl(token_1.nextToken());
                break;
               }
            while ( token_1.hasMoreTokens() ) {
                targettext[n]=token_1.nextToken();
                break;
               }
            while ( token_1.hasMoreTokens() ) {
                targetfonts[n]=verifyfnt(token_1.nextToken(),"Arial,N,10",",");
                break;
               }
            }
        }
    }
}
    
 

  /**
   * Fills datavalue[i][j] from "value,link,target" (note j comes before i). The value is cut to
   * float precision, and a non-numeric value throws NumberFormatException. Because fields are
   * split on commas, a link cannot contain one.
   */
  private final void parsedata(String pvalue, int j, int i){    
      if ((pvalue!="") & (pvalue!=null) ) {
                    token_1 = new StringTokenizer(pvalue,",");
                              while ( token_1.hasMoreTokens() ) {
                                  datavalue[i][j]=Double.valueOf(token_1.nextToken()).floatValue();
                                  break;
                             }
                             while ( token_1.hasMoreTokens() ) {
                                  datalinks[i][j][0]=token_1.nextToken();
                                  break;
                             }
                             while ( token_1.hasMoreTokens() ) {
                                  datalinks[i][j][1]=token_1.nextToken();
                                  break;
                             }
                         } 
  }
  
  /**
   * Needs integerp[0], [3], [12] and [13] set first. Defaults are label " ", grey bars, value 0,
   * link " " (treated as no link) and target "_self".
   */
  private final void allocatevar(){
     Blabels=new String[integerp[0]];
     barcolor=new Color[integerp[0]][integerp[3]];
     Bserieslabels=new String[integerp[3]];
     datavalue=new double[integerp[0]][integerp[3]];
     datalinks=new String[integerp[0]][integerp[3]][2];
     serieslinks=new String[integerp[3]][2];
         legendareas=new int[integerp[3]][4];
     textlabels=new String[integerp[12]];
    textcolor=new Color[integerp[12]];   
    textfonts=new Font[integerp[12]];
    textpos=new int[integerp[12]][2];
     img=new Image[integerp[13]];
     Limg=new int[integerp[13]][2];
   for (int n=0;n<integerp[0];n++){
     Blabels[n]=" ";
     for (int m=0;m<integerp[3];m++){
     barcolor[n][m]=new Color(125,125,125);
         datavalue[n][m]=0;
         datalinks[n][m][0]=" ";
     datalinks[n][m][1]="_self";}
   }
 
   for (int n=0;n<integerp[3];n++){
         Bserieslabels[n]=" ";
         serieslinks[n][0]=" ";
         serieslinks[n][1]="_self";
         legendareas[n][0]=0;
         legendareas[n][1]=0;
         legendareas[n][2]=0;
         legendareas[n][3]=0;
   }
for (int n=0;n<integerp[12];n++){
     textlabels[n]="";
    textcolor[n] = new Color(0,0,0);
    textfonts[n] = new Font("Arial", Font.PLAIN, 12);
    textpos[n][0]=0;
    textpos[n][1]=0;
}
for (int n=0;n<integerp[13];n++){
         img[n]=null;
         Limg[n][0]=0;
         Limg[n][1]=0;
      }
  }
  
 /**
  * Reads the file and walks its lines three times. The first pass finds the highest textN and
  * imageN numbers, the second applies only nCols and nSeries, and the third allocates arrays and
  * applies every line in file order, so later duplicates win.
  */
 private final void loadproperties(String urlFile){
 boolean flagok=readLines(urlFile);
 if (flagok==true) {
 int maxi2=0;
 int maxi3=0;
   for(Enumeration e=lines.elements();e.hasMoreElements(); ) {
     inline=(String)e.nextElement();
         if (!inline.startsWith("<!-")){
        String parametro=" "; 
         String valore=" ";
         // Splits at the first ": " after column 0; the value keeps what follows the colon,
         // trimmed. Lines without it get the name " ", which matches no setting.
         if((j=inline.indexOf(": "))>0) {
         parametro=inline.substring(0,j).trim();
         valore=inline.substring(j+1).trim(); 
         }  else {
         parametro=" ";
         valore=" "; 
         }
         if (parametro.length()>4) {
             if (parametro.substring(0,4).equals("text")){
                  k=verifyint(parametro.substring(4));
                  if (k>maxi2) {maxi2=k;}
             } 
         }
     if (parametro.length()>5) {
             if (parametro.substring(0,5).equals("image")){
                  k=verifyint(parametro.substring(5));
                  if (k>maxi3) {maxi3=k;}
             } 
       }
    }
   }
 // The counts are the highest numbers seen, not how many entries exist: text1 and text4 give four
 // slots.
 integerp[12]=maxi2; 
 integerp[13]=maxi3; 
     for(Enumeration e=lines.elements();e.hasMoreElements(); ) {
     inline=(String)e.nextElement();
        if (!inline.startsWith("<!-")){
         String parametro=" "; 
         String valore=" ";
         if((j=inline.indexOf(": "))>0) {
         parametro=inline.substring(0,j).trim();
         valore=inline.substring(j+1).trim(); 
         }
         // Bar and series counts must be known before allocatevar sizes the arrays that label,
         // series and data lines fill.
         if (parametro.equals("nCols") || parametro.equals("nSeries")) {     
         assign_parameter(parametro,valore);
         }
        } 
     }
  allocatevar();
 
     for(Enumeration e=lines.elements();e.hasMoreElements(); ) {
     inline=(String)e.nextElement();
         if (!inline.startsWith("<!-")){
         String parametro=" "; 
         String valore=" ";
         if((j=inline.indexOf(": "))>0) {
         parametro=inline.substring(0,j).trim();
         valore=inline.substring(j+1).trim(); 
         }
         // nCols and nSeries are applied again here with the same values, which changes nothing.
         assign_parameter(parametro,valore);
         }
      } 
  }
 }
 
/**
 * Parameter mode counts text and image parameters from 1 upward and stops at the first missing
 * number, so text1 and text3 give a count of 1. A missing parameter is passed as null, which
 * resets numbers to 0; for example, bar_spacing becomes 0 instead of the start-up 5.
 */
private final void loadparametri(){
String[] par=new String[50];
       int j1=0; 
       // Applied first so allocatevar can size the arrays.
       assign_parameter("nCols",getParameter("nCols"));
       assign_parameter("nSeries",getParameter("nSeries"));
        j1=0;
        inline=getParameter("text"+(j1+1));
       while (inline!=null){
            j1++;
            inline=getParameter("text"+(j1+1));
          }
        integerp[12]=j1; 
        j1=0; 
        inline=getParameter("image"+(j1+1));
        while (inline!=null){
            j1++;
          inline=getParameter("image"+(j1+1));
        }
        integerp[13]=j1; 
       allocatevar();
       int p=0; 
          par[p++]="3D"; 
          par[p++]="grid";    
          par[p++]="axis";
          par[p++]="xlabels";
          par[p++]="outline";
          par[p++]="legend";    
          par[p++]="nCols";
          par[p++]="nRows";
          par[p++]="hSpace";
          par[p++]="nSeries";    
          par[p++]="barwidth"; 
          par[p++]="gridxpos";    
          par[p++]="gridypos";
          par[p++]="depth3D";       
          par[p++]="ndecplaces";
          par[p++]="labelOrientation";
          par[p++]="labelsX";
          par[p++]="chartScale";
          par[p++]="chartStartX";
          par[p++]="xlabel_font";
          par[p++]="ylabel_font";
          par[p++]="gridColor";    
          par[p++]="axisColor"; 
          par[p++]="floorColor";    
          par[p++]="barOutlineColor";
          par[p++]="labelColor";
          par[p++]="BackgroundColor";
          par[p++]="LegendBackground";
          par[p++]="LegendBorder";
          par[p++]="LegendtextColor";
          par[p++]="title";
          par[p++]="xtitle";
          par[p++]="ytitle";
          par[p++]="legendtitle";
          par[p++]="legendposition";
          par[p++]="legendfont";
          par[p++]="autoscale";
          par[p++]="popupbgcolor";
          par[p++]="linkcursor";
          par[p++]="popup_pre";
          par[p++]="popup_post";
          par[p++]="xlabel_pre";
          par[p++]="xlabel_post";
          par[p++]="labelsX_offset";
          par[p++]="gridbgimage";
          par[p++]="gridbgcolor"; 
          par[p++]="popupfont"; 
          par[p++]="gradientfill";
          par[p++]="bar_spacing";
          par[p++]="gridStyle";
          
     // Null slots are skipped, so the fixed list may be shorter than the array.
     for (int n=0;n<50;n++){
           if (par[n]!=null) {assign_parameter(par[n],getParameter(par[n]));}
        }
        // The indexed settings follow the fixed list, so they can rely on the arrays and counts
        // already being set.
        for (int n=0;n<integerp[0];n++){
          inline="label"+(n+1);
          assign_parameter(inline,getParameter(inline));
          } 
          for (int n=0;n<integerp[12];n++){
          inline="text"+(n+1);
          assign_parameter(inline,getParameter(inline));
          }
          for (int n=0;n<integerp[13];n++){
          inline="image"+(n+1);
          assign_parameter(inline,getParameter(inline));
          }
          for (int n=0;n<integerp[3];n++){
          inline="series"+(n+1);
          assign_parameter(inline,getParameter(inline));
          }
     for (int n=0;n<20;n++){
          inline="target"+(n+1);
          assign_parameter(inline,getParameter(inline));
          }
 } 
 
/**
 * Applies each "dataNseriesM: value,link,target" line by comparing its name with every bar and
 * series pair. Names past nCols or nSeries match nothing and are dropped.
 */
private final void loaddata(String urlFile){
 boolean flagok=readLines(urlFile);
 if (flagok==true) {
 for(Enumeration e=lines.elements();e.hasMoreElements(); ) {
 inline=(String)e.nextElement();
if (!inline.startsWith("<!-")){
 String parametro=" "; 
 String valore=" ";
 if((j=inline.indexOf(": "))>0) {
     parametro=inline.substring(0,j).trim();
     valore=inline.substring(j+1).trim(); 
 }
 for (j=0;j<integerp[3];j++){
         for (i=0;i<integerp[0];i++){
            if (parametro.equals("data"+(i+1)+"series"+(j+1))){
                if (valore!="" && valore!=null ) {
                    parsedata(valore,j,i);
                 }
             }
         }
  }      
  }
 } 
  }
}


/**
 * Reads one parameter per bar and series pair; absent ones leave the defaults from allocatevar.
 */
private final void loaddataparametri(){
 for (j=0;j<integerp[3];j++){
         for (i=0;i<integerp[0];i++){
            inline=getParameter("data"+(i+1)+"series"+(j+1));
             if ((inline!="") & (inline!=null) ) {  
                parsedata(inline,j,i);
             } 
         }
 }    
}
 
 
 public final void auto_scale(){
       double minsum=0;
       double maxsum=0;
       for (i=0;i<integerp[0];i++){
        double rowsum=0;
        double rowneg=0;
        for (j=0;j<integerp[3];j++){
              if (datavalue[i][j]>0){rowsum=rowsum+datavalue[i][j];} else {rowneg=rowneg+datavalue[i][j];}
          }
          if (rowsum>maxsum){maxsum=rowsum;}
          if (rowneg<minsum){minsum=rowneg;}
       } 
       // Positive and negative values are summed separately per bar, so maxsum is the longest
       // right-hand stack and minsum the longest left-hand one.
       startpoint=0;
       // For example, stacks up to 137 with five rows give 27.4 per step before rounding.
       scale=(maxsum-minsum)/integerp[1];
        String sval=DoubleToStr(scale,6,"");
        int slen=sval.length();
        String dum="";
       int found=0;
       int rounded=0;
       // keep the leading significant digit, zero all later ones and double the step if any were dropped
       for (i=0;i<slen;i++){
           if (found==1) {
               if (sval.substring(i,i+1).equals("1") || sval.substring(i,i+1).equals("2") || sval.substring(i,i+1).equals("3") || sval.substring(i,i+1).equals("4") || sval.substring(i,i+1).equals("5") || sval.substring(i,i+1).equals("6") || sval.substring(i,i+1).equals("7") || sval.substring(i,i+1).equals("8") || sval.substring(i,i+1).equals("9")) {
               dum=dum+"0";
               rounded=1;
               } else {
               dum=dum+sval.substring(i,i+1);
               }
           } else {
           dum=dum+sval.substring(i,i+1);
           }
           if (sval.substring(i,i+1).equals("1") || sval.substring(i,i+1).equals("2") || sval.substring(i,i+1).equals("3") || sval.substring(i,i+1).equals("4") || sval.substring(i,i+1).equals("5") || sval.substring(i,i+1).equals("6") || sval.substring(i,i+1).equals("7") || sval.substring(i,i+1).equals("8") || sval.substring(i,i+1).equals("9")) {
           found=1;
           }
       }
       // 27.4 is formatted as "27.400000" and becomes "20.000000" = 20, then doubles to 40 because
       // digits were dropped. A step such as 20 has nothing to drop and stays 20.
       scale=verifydbl(dum);
       if (rounded==1) { scale=scale*2; }
       // negative stacks: start the grid at the step at or below the longest one, with a step twice as long if the positive stacks then overflow
       if (minsum<0) { startpoint=Math.floor(minsum/scale)*scale; }
       // With maxsum 50, minsum -30 and four rows, step 20 gives a start of -40, which reaches
       // only 40, so the step becomes 40 and the start floor(-30/40)*40 = -40.
       if (startpoint+scale*integerp[1]<maxsum) { scale=scale*2; startpoint=Math.floor(minsum/scale)*scale; }
}


 /**
  * Formats dIn with nmax decimals and sep between thousands groups. For example, 1234567.5 with 2
  * decimals and "," gives "1,234,567.50".
  */
 public static final String DoubleToStr(final double dIn,int nmax,String sep) {
nmax=Math.max(0,nmax);
// With no decimals and a magnitude below 1000, there are no groups to separate, so plain rounding
// is enough.
if (nmax==0 && (dIn<1000 && dIn>-1000)) return Math.round(dIn)+ "";
// Adding tg to the fraction keeps leading zeros: 27.4 with six decimals gives fd = 400000 +
// 1000000, and dropping the first digit leaves "400000".
long  tg=(long)Math.pow(10,nmax);
long  d=Math.round(dIn*tg);
long  fd=(Math.abs(d) % tg)+tg;
String num="";
if (nmax>0) {
num="." + (fd+"").substring(1);
}
long  md=d/tg;
// Values whose integer part is zero get "0" or "-0" by the sign of dIn, so -0.4 formats as
// "-0.400000".
if (md==0){
if (dIn<0){
return "-0" +num;
}else{
return "0" +num;
}
}else if (md>0) {
// Groups are built from the right; a full group gets its leading zeros, padded through the +1000,
// and the last, highest group is written without them.
while(md>=1){
fd=(md%1000)+1000L;
if ((fd>=1000)&&(md>=1000)) {
num=sep+(fd+"").substring(1)+num;
}else{
num=(md%1000)+num;
      }
md=md/1000;
        }
      } else if (md<0){
      // Negative integer parts use -1000 padding, and substring(2) strips the sign and padding
      // digit, so -1234 yields ",234" and then "-1".
      while(md<=(-1)){
      fd=(md%1000)-1000L;
      if ((fd<=(-1000))&&(md<=(-1000))) {
      num=sep+(fd+"").substring(2)+num;
      }else{
      num=(md%1000)+num;
      }
      md=md/1000;
        }
      }
      return num;
}

 
 
/**
 * Reads "r,g,b" (absolute values), "#rgb" or "#rrggbb", or a colour name in any case; a null or
 * empty word uses pvalue instead.
 */
public static final Color verifyclr(String word,String pvalue,String separatore) {
int Cr=0;
int Cg=0;
int Cb=0;
if (word==null || word.equals("") ) {word=pvalue;}
try {
     word=word.trim();
  } catch (Exception e)  {
     word="0"+separatore+"0"+separatore+"0";
  }   
 word=verifystr(word,pvalue);
Color resultColor=new Color(0,0,0);
StringTokenizer token = new StringTokenizer(word,separatore); 
try {
     if ( token.hasMoreTokens() ) {
       Cr= Math.abs( Integer.parseInt  (token.nextToken()  ));
       }
     if ( token.hasMoreTokens() ) {
       Cg = Math.abs( Integer.parseInt  (token.nextToken()  ));
       }
     if ( token.hasMoreTokens() ) {
       Cb = Math.abs( Integer.parseInt  (token.nextToken()  ));
       }
     // A component above 255 makes the Color constructor throw, so "300,0,0" ends up black.
     resultColor=new Color(Cr,Cg,Cb);
     } catch (Exception e) {
     resultColor=new Color(0,0,0);
     }
 // A word starting with "#" fails the numeric parse above and is decoded here; "#F80" expands to
 // "#FF8800", which gives 255, 136, 0.
 if (word.startsWith("#")) {
     if (word.length()==4) {word="#"+word.charAt(1)+word.charAt(1)+word.charAt(2)+word.charAt(2)+word.charAt(3)+word.charAt(3);}
     Cr=hexconvert(word.substring(1,3));
     Cg=hexconvert(word.substring(3,5));
     Cb=hexconvert(word.substring(5,7));
     resultColor=new Color(Cr,Cg,Cb);
 }
 // Names must match exactly, including one space in two-word names, and a match overrides any
 // earlier result.
 if (word.equalsIgnoreCase("red")) {resultColor=new Color(255,0,0);}
 if (word.equalsIgnoreCase("light red")) {resultColor=new Color(255,75,75);}
 if (word.equalsIgnoreCase("dark red")) {resultColor=new Color(100,0,0);}
 if (word.equalsIgnoreCase("green")) {resultColor=new Color(0,255,0);}
 if (word.equalsIgnoreCase("light green")) {resultColor=new Color(75,255,75);}
 if (word.equalsIgnoreCase("dark green")) {resultColor=new Color(0,100,0);}
 if (word.equalsIgnoreCase("blue")) {resultColor=new Color(0,0,255);}
 if (word.equalsIgnoreCase("light blue")) {resultColor=new Color(75,75,255);}
 if (word.equalsIgnoreCase("dark blue")) {resultColor=new Color(0,0,100);}
 if (word.equalsIgnoreCase("orange")) {resultColor=new Color(255,128,0);}
 if (word.equalsIgnoreCase("light orange")) {resultColor=new Color(255,175,100);}
 if (word.equalsIgnoreCase("dark orange")) {resultColor=new Color(208,104,0);}
 if (word.equalsIgnoreCase("yellow")) {resultColor=new Color(255,255,0);}
 if (word.equalsIgnoreCase("light yellow")) {resultColor=new Color(255,255,100);}
 if (word.equalsIgnoreCase("dark yellow")) {resultColor=new Color(200,200,0);}
 if (word.equalsIgnoreCase("pink")) {resultColor=new Color(255,128,128);}
 if (word.equalsIgnoreCase("light pink")) {resultColor=new Color(255,172,172);}
 if (word.equalsIgnoreCase("dark pink")) {resultColor=new Color(255,77,77);}
 if (word.equalsIgnoreCase("purple")) {resultColor=new Color(255,0,255);}
 if (word.equalsIgnoreCase("light purple")) {resultColor=new Color(255,100,255);}
 if (word.equalsIgnoreCase("dark purple")) {resultColor=new Color(140,0,140);}
 if (word.equalsIgnoreCase("grey")) {resultColor=new Color(127,127,127);}
 if (word.equalsIgnoreCase("light grey")) {resultColor=new Color(200,200,200);}
 if (word.equalsIgnoreCase("dark grey")) {resultColor=new Color(50,50,50);}
 if (word.equalsIgnoreCase("black")) {resultColor=new Color(0,0,0);}
 if (word.equalsIgnoreCase("white")) {resultColor=new Color(255,255,255);}
  return resultColor;
}

/**
 * Converts the first two characters as hex digits, ignoring case; "8a" gives 8*16 + 10 = 138.
 * Other characters count as 0, and input shorter than two characters gives 0.
 */
public static final int hexconvert(String hexChar){
String hexCh="00";
try {
hexCh=hexChar.trim();
} catch (Exception e)  {
 hexCh="00";
}  
if (hexCh.length()<2){hexCh="00";}
int ch0=0;
int ch1=0;
if (hexCh.substring(0,1).equalsIgnoreCase("0")) { ch0=0;}
if (hexCh.substring(0,1).equalsIgnoreCase("1")) { ch0=1;}
if (hexCh.substring(0,1).equalsIgnoreCase("2")) { ch0=2;}
if (hexCh.substring(0,1).equalsIgnoreCase("3")) { ch0=3;}
if (hexCh.substring(0,1).equalsIgnoreCase("4")) { ch0=4;}
if (hexCh.substring(0,1).equalsIgnoreCase("5")) { ch0=5;}
if (hexCh.substring(0,1).equalsIgnoreCase("6")) { ch0=6;}
if (hexCh.substring(0,1).equalsIgnoreCase("7")) { ch0=7;}
if (hexCh.substring(0,1).equalsIgnoreCase("8")) { ch0=8;}
if (hexCh.substring(0,1).equalsIgnoreCase("9")) { ch0=9;}
if (hexCh.substring(0,1).equalsIgnoreCase("A")) { ch0=10;}
if (hexCh.substring(0,1).equalsIgnoreCase("B")) { ch0=11;}
if (hexCh.substring(0,1).equalsIgnoreCase("C")) { ch0=12;}
if (hexCh.substring(0,1).equalsIgnoreCase("D")) { ch0=13;}
if (hexCh.substring(0,1).equalsIgnoreCase("E")) { ch0=14;}
if (hexCh.substring(0,1).equalsIgnoreCase("F")) { ch0=15;}
if (hexCh.substring(1,2).equalsIgnoreCase("0")) { ch1=0;}
if (hexCh.substring(1,2).equalsIgnoreCase("1")) { ch1=1;}
if (hexCh.substring(1,2).equalsIgnoreCase("2")) { ch1=2;}
if (hexCh.substring(1,2).equalsIgnoreCase("3")) { ch1=3;}
if (hexCh.substring(1,2).equalsIgnoreCase("4")) { ch1=4;}
if (hexCh.substring(1,2).equalsIgnoreCase("5")) { ch1=5;}
if (hexCh.substring(1,2).equalsIgnoreCase("6")) { ch1=6;}
if (hexCh.substring(1,2).equalsIgnoreCase("7")) { ch1=7;}
if (hexCh.substring(1,2).equalsIgnoreCase("8")) { ch1=8;}
if (hexCh.substring(1,2).equalsIgnoreCase("9")) { ch1=9;}
if (hexCh.substring(1,2).equalsIgnoreCase("A")) { ch1=10;}
if (hexCh.substring(1,2).equalsIgnoreCase("B")) { ch1=11;}
if (hexCh.substring(1,2).equalsIgnoreCase("C")) { ch1=12;}
if (hexCh.substring(1,2).equalsIgnoreCase("D")) { ch1=13;}
if (hexCh.substring(1,2).equalsIgnoreCase("E")) { ch1=14;}
if (hexCh.substring(1,2).equalsIgnoreCase("F")) { ch1=15;}
int resultInt=ch0*16+ch1;
return resultInt;
}

  /**
   * who 0 returns the first number and any larger who the second, falling back to the first if
   * there is none. Signs are dropped: "120,-40" gives 120 or 40. Unparsable input gives 0.
   */
  public static final int verifypos(String word,int who,String separatore) {
   int Cr=0;
 try {
      word=word.trim();
   } catch (Exception e)  {
      word="0,0";
   }    
  StringTokenizer token = new StringTokenizer(word,separatore);
  try {
       if ( token.hasMoreTokens() ) {
         Cr= Math.abs( Integer.parseInt  (token.nextToken()  ));
         }
       if (who>0){
       if ( token.hasMoreTokens() ) {
         Cr = Math.abs( Integer.parseInt  (token.nextToken()  ));
         }
       } 
       } catch (Exception e) {
       Cr=0;
       }
       return Cr;
  }
  
  /**
   * Only null and "" take the default; a single space is kept as given.
   */
  public static final String verifystr(String word,String pvalue) {
  String Cr="";
  if (word==null) {word=pvalue;} else if (word.equals("") ) {word=pvalue;}
  Cr=word;
  return Cr;
  }
  
  /**
   * True only when the first character is "t" or "T", so "yes" reads as false.
   */
  public static final boolean verifybool(String  word,String pvalue) {
  boolean Cr=false;
  if(word==null) { word=pvalue;} else if (word.length()<1) {word=pvalue;}
  if (word.toLowerCase().substring(0,1).equals("t")) {
      Cr=true; } 
      else {Cr=false;}
  return Cr;
   }
   
  /**
   * Null or non-integer text, such as "12px", gives 0.
   */
  public static final int verifyint(String word) {
  String Cr="0";
  try {
      Cr=word.trim();
   } catch (Exception e)  {
      Cr="0";
   }
   int Crr=0;
   try {
   Crr= Integer.parseInt(Cr );
   } catch (Exception e)  {
   Crr=0;
   }    
    return Crr;
    }
    
   /**
    * Reads "name,style,size", where style is B, I, BI or IB and anything else is plain; the size
    * defaults to 12. A null word becomes Courier plain 10 before the default is checked, so pvalue
    * applies only to "". A bad size gives Courier plain 12.
    */
   public static final Font verifyfnt(String word,String pvalue,String separatore) {
   int Cr=12;
   String fontname="Courier";
   int stile=Font.PLAIN;
   try {
        word=word.trim();
     } catch (Exception e)  {
        word="Courier"+separatore+"N"+separatore+"10";
     }    
     word=verifystr(word,pvalue);
  StringTokenizer token = new StringTokenizer(word,separatore); 
  Font  myfont = null;
  try {
       if ( token.hasMoreTokens() ) {
         fontname=token.nextToken();
         }
       if ( token.hasMoreTokens() ) {
         String fstile=token.nextToken();
         fstile=fstile.toUpperCase();
         if (fstile.equals("B")) {stile=Font.BOLD;}
         if (fstile.equals("I")) {stile=Font.ITALIC;}
         if (fstile.equals("BI") || fstile.equals("IB")) {stile=Font.BOLD|Font.ITALIC;}
         }
       if ( token.hasMoreTokens() ) {
         Cr = Integer.parseInt  (token.nextToken());
         }
       myfont = new Font(fontname,stile,Cr);
       } catch (Exception e) {
       myfont = new Font("Courier",Font.PLAIN,12);
       }
  return myfont;
  }
  
  /**
   * Goes through float, so "0.1" returns about 0.10000000149; null or unparsable text gives 0.
   */
  public static final double verifydbl(String word) {
  String Cr="0.0";
  try {
      Cr=word.trim();
   } catch (Exception e)  {
      Cr="0.0";
   }
   double Crr=0;
   try {
   Crr= Double.valueOf(Cr).floatValue();
   } catch (Exception e)  {
   Crr=0;
   }    
    return Crr;
    }
    
      /**
       * Knows crosshair, default, hand, move, text and wait in any case; any other name gives the
       * default cursor, and a null name uses defaultname.
       */
      public static final Cursor verifycursor(String cursorname,String defaultname) {
      Cursor curs=new Cursor(Cursor.DEFAULT_CURSOR);
      String dname="default";
      if (defaultname!=null) {dname=defaultname;}
      if (cursorname==null) {cursorname=dname;}
      String cname="";
      try {
         cname=cursorname.trim();
       } catch (Exception e)  {
        cname=dname;
      }    
     if (cname.equalsIgnoreCase("crosshair")) { curs= new Cursor(Cursor.CROSSHAIR_CURSOR); }
     if (cname.equalsIgnoreCase("default")) { curs= new Cursor(Cursor.DEFAULT_CURSOR); }
     if (cname.equalsIgnoreCase("hand")) { curs= new Cursor(Cursor.HAND_CURSOR); }
     if (cname.equalsIgnoreCase("move")) { curs= new Cursor(Cursor.MOVE_CURSOR); }
     if (cname.equalsIgnoreCase("text")) { curs= new Cursor(Cursor.TEXT_CURSOR); }
     if (cname.equalsIgnoreCase("wait")) { curs= new Cursor(Cursor.WAIT_CURSOR); }
      return curs;
      }

 /**
  * Fills a new lines vector with every line of the file at fileName, resolved against the code
  * base and decoded with charsetname. It returns false after printing an IO error, and the reader
  * is closed on every path.
  */
 private boolean readLines (String fileName){
URL myurl=null;
BufferedReader datain=null;
// This local hides the flags field.
boolean flags=true;
    try {
           myurl = new URL(getCodeBase(), fileName);
        }
           catch (MalformedURLException e) {
           System.out.println("Bad URL for File Location : "+fileName);
           flags=false;
        }
    lines = new Vector();
  try {
      URLConnection connection = myurl.openConnection();
      connection.connect();
      datain = new BufferedReader(new InputStreamReader(connection.getInputStream(),charsetname));
      while ((inline = datain.readLine()) != null) { 
         lines.addElement(inline); 
      }
       return flags;
       }
       catch (IOException ioe) {
       System.out.println("IO Error:"+ioe.getMessage());
       flags=false;
       return flags;
   }
       finally {
       try { if (datain!=null) datain.close(); } catch (IOException ioe) {}
   }
}
}
