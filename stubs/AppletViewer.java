// Stand-in for the browser's Java Plug-in, the applet's host, which is not here.
// It opens the first <applet> of an HTML page in a window, and prints on standard output
// where a browser would navigate (showDocument) or show status text.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext {
   static final Pattern ATTRIBUTO = Pattern.compile("(\\w+)\\s*=\\s*([\"'])(.*?)\\2");
   Map<String,String> parametri = new HashMap<String,String>();
   URL documentBase;
   URL codeBase;
   Frame frame;
   Applet applet;

 public static void main(String[] args) throws Exception {
   open(args[0]);
   }

 // opens the page's applet in a window, as a browser does, and hands back the running applet
 public static Applet open(String page) throws Exception {
   AppletViewer viewer = new AppletViewer();
   File file = new File(page).getAbsoluteFile();
   String html = new String(Files.readAllBytes(file.toPath()), "UTF-8");
   Matcher tag = Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>").matcher(html);
   tag.find();
   Map<String,String> attributi = attributes(tag.group(1));
   Matcher param = Pattern.compile("(?is)<param\\b([^>]*)>").matcher(tag.group(2));
   while (param.find()) {
      Map<String,String> p = attributes(param.group(1));
      if (p.get("name")!=null) { viewer.parametri.put(p.get("name").toLowerCase(), p.get("value")); }
      }
   viewer.documentBase = file.toURI().toURL();
   String codebase = attributi.get("codebase");
   if (codebase!=null) {
      viewer.codeBase = new URL(viewer.documentBase, codebase.endsWith("/") ? codebase : codebase+"/");
      } else {
      viewer.codeBase = new URL(viewer.documentBase, ".");
      }
   String code = attributi.get("code").replaceAll("\\.class$", "");
   final Applet applet = (Applet)Class.forName(code).getDeclaredConstructor().newInstance();
   viewer.applet = applet;
   applet.setStub(viewer);
   applet.setPreferredSize(new Dimension(Integer.parseInt(attributi.get("width")), Integer.parseInt(attributi.get("height"))));
   viewer.frame = new Frame(file.getName());
   viewer.frame.add(applet);
   viewer.frame.addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) { applet.stop(); applet.destroy(); System.exit(0); }
   });
   applet.init();
   viewer.frame.pack();
   viewer.frame.setVisible(true);
   applet.start();
   return applet;
   }

 static Map<String,String> attributes(String text) {
   Map<String,String> attributi = new HashMap<String,String>();
   Matcher m = ATTRIBUTO.matcher(text);
   while (m.find()) {
      attributi.put(m.group(1).toLowerCase(), m.group(3));
      }
   return attributi;
   }

 /**
  * Always true here, while a browser reports false before start and after stop.
  */
 public boolean isActive() { return true; }
 public URL getDocumentBase() { return documentBase; }
 public URL getCodeBase() { return codeBase; }
 public String getParameter(String name) { return parametri.get(name.toLowerCase()); }
 public AppletContext getAppletContext() { return this; }
 public void appletResize(int width, int height) {
   applet.setPreferredSize(new Dimension(width, height));
   frame.pack();
   }

 /**
  * Gives null for every clip, and getApplet below gives null for every name, where a browser
  * returns the clip and the named applet on the page.
  */
 public AudioClip getAudioClip(URL url) { return null; }
 public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
 public Applet getApplet(String name) { return null; }
 public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
 public void showDocument(URL url) { showDocument(url, "_self"); }
 public void showDocument(URL url, String target) { System.out.println("showDocument "+url+" "+target); }
 public void showStatus(String status) { System.out.println("status: "+status); }
 /**
  * The stream is dropped and getStream always gives null, unlike a browser, which keeps the stream
  * under its key.
  */
 public void setStream(String key, InputStream stream) { }
 public InputStream getStream(String key) { return null; }
 public Iterator<String> getStreamKeys() { return Collections.<String>emptyIterator(); }
}
