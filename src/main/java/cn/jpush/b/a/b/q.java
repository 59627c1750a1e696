/*
 * Turns a JSON string plus an integer type code into an instance of one of twenty-one subclasses
 * by passing the JSON and the chosen class to the static object f_2. The static initializer sets
 * both z and f_2 when the class loads, so they are ready before the factory runs. Once an instance
 * exists, a(String) pairs its g value with the p that the subclass's own a(long, String) builds
 * from h_2 and a second JSON string, and returns both wrapped in a cn.jpush.b.a.a.c.
 */
package cn.jpush.b.a.b;

public abstract class q {
    private static final String z;
    protected static com.google.gson.jpush.k f_2;

    @com.google.gson.jpush.annotations.a_2
    protected long g = 0L;

    @com.google.gson.jpush.annotations.a_2
    protected long h_2 = 0L;

    /**
     * Each subclass implements this; a(String) calls it with h_2 as the long and passes the
     * caller's JSON through unchanged.
     */
    abstract p a(long value, String json);

    /**
     * g and h_2 are read from this instance, and both stay 0 unless something has set them.
     */
    public final cn.jpush.b.a.a.c a(String json) {
        return new cn.jpush.b.a.a.c(this.g, a(this.h_2, json));
    }

    /**
     * Codes 1 to 12, 18, 19, 23 and 31 to 36 each select one class; for example, type 5 picks b
     * and type 36 picks k. Any other code, such as 0 or 13, prints z followed by the code and
     * returns null without calling f_2, so callers must check for null.
     */
    public static q a(String json, int type) {
        Class cls;
        switch (type) {
            case 1:
                cls = r.class;
                break;
            case 2:
                cls = s.class;
                break;
            case 3:
                cls = v.class;
                break;
            case 4:
                cls = o.class;
                break;
            case 5:
                cls = b.class;
                break;
            case 6:
                cls = i.class;
                break;
            case 7:
                cls = x.class;
                break;
            case 8:
                cls = g.class;
                break;
            case 9:
                cls = n.class;
                break;
            case 10:
                cls = c.class;
                break;
            case 11:
                cls = j.class;
                break;
            case 12:
                cls = w.class;
                break;
            case 18:
                cls = a_2.class;
                break;
            case 19:
                cls = h.class;
                break;
            case 23:
                cls = u_2.class;
                break;
            case 31:
                cls = f.class;
                break;
            case 32:
                cls = m.class;
                break;
            case 33:
                cls = e.class;
                break;
            case 34:
                cls = l.class;
                break;
            case 35:
                cls = d.class;
                break;
            case 36:
                cls = k.class;
                break;
            default:
                System.out.println(z + type);
                return null;
        }
        // Whatever f_2.a returns is cast to q, and an object that is not a q throws
        // ClassCastException here.
        return (q) f_2.a(json, cls);
    }

    static {
        // XOR-decodes the string constant with a five-value rolling key.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int position = index;
                char[] buffer = chars;
                while (true) {
                    char current = buffer[index];
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 91;
                            break;
                        case 1:
                            key = 110;
                            break;
                        case 2:
                            key = 82;
                            break;
                        case 3:
                            key = 65;
                            break;
                        default:
                            key = 59;
                            break;
                    }
                    buffer[index] = (char) (key ^ current);
                    index = position + 1;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    position = index;
                    index = length;
                }
            } while (length > index);
        }
        // intern() returns the pooled copy of the decoded text, which is used only as the prefix
        // of the unknown-type message.
        z = new String(chars).intern();
        // f_2 is assigned here during class initialization, so it is set before the factory can
        // first be called from outside.
        f_2 = new com.google.gson.jpush.r().a().b();
    }
}
