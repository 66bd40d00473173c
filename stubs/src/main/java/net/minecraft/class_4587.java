// Stand-in for Minecraft 1.21.5 (intermediary names): MatrixStack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new Matrix4f()); }

    public void method_22903() { stack.push(new Matrix4f(stack.peek())); }

    public void method_22909() { stack.pop(); }

    public void method_46416(float x, float y, float z) { stack.peek().translate(x, y, z); }

    public void method_22907(Quaternionf rotation) { stack.peek().rotate(rotation); }

    /**
     * Each call wraps the top matrix anew and carries no normal matrix, unlike the game's entry.
     */
    public class_4665 method_23760() { return new class_4665(stack.peek()); }

    public static class class_4665 {
        private final Matrix4f positionMatrix;

        class_4665(Matrix4f positionMatrix) { this.positionMatrix = positionMatrix; }

        public Matrix4f method_23761() { return positionMatrix; }
    }
}
