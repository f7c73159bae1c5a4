/*
 * Stand-in for libsu's com.topjohnwu.superuser.Shell (the registry does not serve libsu): only the members the
 * app calls. Each command runs with /bin/sh on this machine; the shell is root when this process runs as root.
 */
package com.topjohnwu.superuser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * getShell runs "id -u" once and caches a Shell that is root only when the first output line is 0.
 * Unlike libsu, which keeps one long-lived shell process, each Job here starts a fresh process, so
 * a directory or variable set by one job does not carry into the next.
 */
public final class Shell {
    private static Shell shell;
    private final boolean root;

    private Shell(boolean root) {
        this.root = root;
    }

    public static synchronized Shell getShell() {
        if (shell == null) {
            List<String> uid = cmd("id -u").exec().getOut();
            shell = new Shell(!uid.isEmpty() && uid.get(0).equals("0"));
        }
        return shell;
    }

    public boolean isRoot() {
        return root;
    }

    public static Job cmd(String... commands) {
        return new Job(String.join("\n", commands));
    }

    public static final class Job {
        private final String script;

        Job(String script) {
            this.script = script;
        }

        public Result exec() {
            try {
                Process process = new ProcessBuilder("/bin/sh", "-c", script).start();
                process.getOutputStream().close();
                List<String> err = new ArrayList<>();
                Thread errReader = new Thread(() -> err.addAll(lines(process.getErrorStream())));
                errReader.start();
                List<String> out = lines(process.getInputStream());
                int code = process.waitFor();
                errReader.join();
                return new Result(out, err, code);
            } catch (IOException | InterruptedException e) {
                List<String> err = new ArrayList<>();
                err.add(String.valueOf(e.getMessage()));
                return new Result(new ArrayList<>(), err, 1);
            }
        }

        private static List<String> lines(InputStream stream) {
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // The process ended; what was read stands.
            }
            return lines;
        }
    }

    public static final class Result {
        private final List<String> out;
        private final List<String> err;
        private final int code;

        Result(List<String> out, List<String> err, int code) {
            this.out = out;
            this.err = err;
            this.code = code;
        }

        public List<String> getOut() {
            return out;
        }

        public List<String> getErr() {
            return err;
        }

        public int getCode() {
            return code;
        }
    }
}
