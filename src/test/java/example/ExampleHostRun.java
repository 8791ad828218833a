package example;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Test helper: runs the example host on stdin lines (it quits after them) and returns what it printed. */
public final class ExampleHostRun {
    public static String run(String... lines) throws Exception {
        String script = String.join("\n", lines) + "\nquit\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setIn(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            MixinAccessorLoader.launch("example.ExampleHost", new String[0]);
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private ExampleHostRun() {}
}
