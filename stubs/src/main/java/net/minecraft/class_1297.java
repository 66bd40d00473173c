// Stand-in for Minecraft 1.21.5 (intermediary names): Entity.
package net.minecraft;

public class class_1297 {
    public double x;
    public double y = 64;
    public double z;
    public float yaw;
    public boolean sneaking;
    public class_268 team;
    public class_1297 vehicle;
    private final class_2561 name;

    public class_1297(String name) { this.name = class_2561.method_43470(name); }

    public class_2561 method_5477() { return name; }

    /** The team's prefix, then the name, as the scoreboard decorates it. */
    public class_2561 method_5476() {
        return team == null ? name : class_2561.method_43470("").method_10852(team.prefix).method_10852(name);
    }

    public boolean method_16914() { return false; }

    public class_268 method_5781() { return team; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }
    public class_243 method_19538() { return new class_243(x, y, z); }
    /**
     * The eye height here is a fixed 1.62 for every entity and pose, while the game takes it from
     * the entity's dimensions.
     */
    public class_243 method_5836(float tickDelta) { return new class_243(x, y + 1.62, z); }
    public float method_36454() { return yaw; }
    public boolean method_5715() { return sneaking; }
    public boolean method_7325() { return false; }
    public float method_17681() { return 0.6f; }

    public class_238 method_5829() { return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public class_1297 method_5854() { return vehicle; }

    public class_243 method_52538(class_1297 passenger) { return new class_243(x, y + 1.8, z); }

    public class_243 method_5828(float tickDelta) {
        double radians = Math.toRadians(yaw);
        // Pitch is taken as zero, so the vector always stays level, while the game tilts it by the
        // entity's pitch.
        return new class_243(-Math.sin(radians), 0, Math.cos(radians));
    }

    /** The block the player looks at, from the host's state. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_239 target = class_310.method_1551().target;
        return target instanceof class_3965 ? target : new class_239(class_239.class_240.field_1333);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) { System.out.println("[sound] " + sound.id()); }
}
