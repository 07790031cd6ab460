// Stand-in for an outside analytics library's screen record.
package F5;

public class k1_2 {
    public String a, b;
    public long c;
    public k1_2(String name, String referrer, long id) { a = name; b = referrer; c = id; }
}
