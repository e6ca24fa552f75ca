// The start command's program (stubs/start.sh): the app on the phone stand-in, driven by commands typed on stdin,
// one a line; the screen is printed after start and after each command. Not a test: its name is outside
// surefire's includes, so "mvn test" does not run it.
package startapp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(Phone.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class StartApp {
    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(StartApp.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (System.console() == null) {
                System.out.println("> " + line);
            }
            try {
                System.out.print(phone.run(line));
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
                System.out.print(phone.screen());
            }
        }
    }
}
