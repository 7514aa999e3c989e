/*
 * Copies a jar entry by entry, sending class files through remap and every other entry through
 * unchanged. remap walks the constant pool tag by tag, rewrites only its Utf8 strings with the
 * pairs in MAP, and copies the rest of the class as read. main must replace MAP from its arguments
 * before the first entry is read.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.zip.*;

/**
 * kotlin-android-extensions (the Gradle artifact) is built against kotlin-compiler-embeddable, where
 * IntelliJ's classes are relocated to org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs the
 * plain kotlin-compiler (com.intellij). This copies the jar, rewriting those names in every class file's
 * constant pool (only CONSTANT_Utf8 entries change; nothing else in a class file points into the pool
 * by byte offset, so lengths may change freely).
 * With FROM=TO pairs (class name prefixes, slash form) it renames those instead, in the given order: the
 * jetifier's job for an AAR still built on the support library.
 * usage: java tools/Unshade.java IN.jar OUT.jar [FROM=TO ...]
 */
public class Unshade {
    /**
     * String.replace swaps every occurrence, not only a leading one:
     * Lorg/jetbrains/kotlin/com/intellij/psi/PsiElement; becomes Lcom/intellij/psi/PsiElement;.
     */
    static String[][] MAP = {
        {"org/jetbrains/kotlin/com/intellij/", "com/intellij/"},
        {"org.jetbrains.kotlin.com.intellij.", "com.intellij."},
    };

    public static void main(String[] a) throws IOException {
        if (a.length > 2) {
            List<String[]> pairs = new ArrayList<>();
            for (int i = 2; i < a.length; i++) {
                // The limit of 2 keeps any further '=' inside the TO part; an argument with no '='
                // leaves p[1] out of range and ends the run with an exception.
                String[] p = a[i].split("=", 2);
                pairs.add(p);
                // Each pair also goes in dot form right after its slash form, and pairs run in
                // argument order, so a later pair sees what an earlier one wrote:
                // android/support/v4/=androidx/core/ also maps android.support.v4. to
                // androidx.core..
                pairs.add(new String[] {p[0].replace('/', '.'), p[1].replace('/', '.')});
            }
            MAP = pairs.toArray(new String[0][]);
        }
        int n = 0;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                // remap hands back the very array it got when no string changed, so this identity
                // test counts only rewritten classes.
                if (e.getName().endsWith(".class")) { byte[] r = remap(b); if (r != b) n++; b = r; }
                // A fresh entry carries only name and time, so the old size and CRC, which no
                // longer fit a rewritten class, are not reused; the stream computes them.
                ZipEntry o = new ZipEntry(e.getName());
                o.setTime(e.getTime());
                out.putNextEntry(o);
                out.write(b);
                out.closeEntry();
            }
        }
        System.out.println("Unshade: " + n + " classes rewritten -> " + a[1]);
    }

    static byte[] remap(byte[] c) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(c.length + 1024);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());          // magic
        out.writeShort(in.readUnsignedShort()); // minor
        out.writeShort(in.readUnsignedShort()); // major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: { // Utf8
                    // readUTF and writeUTF use the class file's own length-prefixed modified
                    // UTF-8, so the new string gets its new length.
                    String s = in.readUTF();
                    String t = s;
                    for (String[] m : MAP) t = t.replace(m[0], m[1]);
                    if (!t.equals(s)) changed = true;
                    out.writeUTF(t);
                    break;
                }
                case 3: case 4: out.writeInt(in.readInt()); break;                 // Integer, Float
                // Skipping the second slot keeps i in step with count.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;          // Long, Double: 2 slots
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) return c;
        // The pool keeps its entry count and order, so every index into it from the rest of the
        // class stays valid.
        out.write(in.readAllBytes());
        out.flush();
        return bo.toByteArray();
    }
}
