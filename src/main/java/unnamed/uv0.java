package unnamed;

/** An executor choice by kind, as the codec keeps two of them: 1 serial, 0 parallel. */
public final class uv0 {
    public final int kind;

    public uv0(int kind) {
        this.kind = kind;
    }
}
