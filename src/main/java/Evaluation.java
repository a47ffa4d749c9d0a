/*
 * Shows a window with a name, an address and a Visit button, and pressing the button asks the
 * applet's host to open the address in a new window. Building one is enough to display it, since
 * the constructor packs, centres and shows the window.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

public class Evaluation extends Frame implements ActionListener {
   Applet applet;
   String indirizzo;

 public Evaluation (Applet applet, String name, String address) {
   super("Evaluation");
   this.applet=applet;
   indirizzo=address;
   setLayout(new GridLayout(3,1));
   add(new Label(name,Label.CENTER));
   add(new Label(address,Label.CENTER));
   Button visit=new Button("Visit");
   visit.addActionListener(this);
   add(visit);
   addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) { dispose(); }
   });
   pack();
   setLocationRelativeTo(null);
   setVisible(true);
   }

 public final void actionPerformed(ActionEvent e) {
   try {
      // The address is parsed only when the button is pressed, and a malformed one is just
      // printed.
      applet.getAppletContext().showDocument(new URL(indirizzo),"_blank");
      } catch (MalformedURLException e1) {
      e1.printStackTrace();
      }
   }
}
