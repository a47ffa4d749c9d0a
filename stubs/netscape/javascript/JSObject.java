// Stand-in for the LiveConnect class of the browser's Java Plug-in, which is not here.
// Only what the applet calls: the page's window, and eval. There is no page to run
// script in, so eval prints the script on standard output, where the browser would run it.
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

 public abstract Object eval(String script);

 public static JSObject getWindow(Applet applet) {
   return new JSObject() {
     public Object eval(String script) {
       System.out.println("javascript: "+script);
       return null;
       }
     };
   }
}
