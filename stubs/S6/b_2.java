// Stand-in for an outside analytics library's connector interface.
package S6;

public interface b_2 {}
