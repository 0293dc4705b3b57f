package unnamed;

/** An executor choice by kind, as the codec keeps two of them: 1 serial, 0 parallel. */
public final class ExecutorKind {
    public final int kind;

    public ExecutorKind(int kind) {
        this.kind = kind;
    }
}
