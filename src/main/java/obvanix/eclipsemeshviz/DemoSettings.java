package obvanix.eclipsemeshviz;

/** Settings and reporting shared by the reservoir mesh viewer. */
public class DemoSettings {
  /** Prints how long the labelled step took. */
  public static void displayTime(String label, long millis) {
    // For example, label "Grid read" and 120 print "Grid read in 120 ms".
    System.out.println(label + " in " + millis + " ms");
  }
}
